// Stand-in for Forge Mod Loader's IMessageHandler: handles a received message; a reply, if any, goes back.
package cpw.mods.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage>
{
    REPLY onMessage(REQ message, MessageContext ctx);
}
