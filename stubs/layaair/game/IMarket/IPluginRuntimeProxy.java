// Stand-in for the LayaAir engine's runtime proxy interface: the stand-in engine calls none of its members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
