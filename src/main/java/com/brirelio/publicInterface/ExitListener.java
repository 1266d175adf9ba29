/*
 * McSdkManager.exit's dialog calls onExit before finishing the activity, or calls onCancel after
 * dismissing the dialog.
 */
package com.brirelio.publicInterface;

public interface ExitListener {
    void onExit();

    void onCancel();
}
