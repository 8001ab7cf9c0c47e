/*
 * Signals a hero pack problem tied to a marketplace installation and converts it into a
 * MissingInfo record that can be written to and read from a Netty ByteBuf. toBytes and fromBytes
 * must keep the same field order: domain, version, a presence flag, then the reason only when the
 * flag is true.
 */
package com.selvivo.heroes.pack.exception;

import com.selvivo.heroes.marketplace.MarketplaceInstallation;
import com.selvivo.heroes.pack.HeroPackException;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class HeroPackMarketplaceException extends HeroPackException
{
    public final MarketplaceInstallation installation;

    public HeroPackMarketplaceException(MarketplaceInstallation installation, String reason)
    {
        super(reason);
        this.installation = installation;
    }

    public MissingInfo getInfo()
    {
        // The record's version field is filled from the installation's displayName, and the reason
        // comes from this exception's message.
        return new MissingInfo(installation.domain, installation.displayName, getMessage());
    }

    public static class MissingInfo
    {
        public final String domain;
        public final String version;
        public final String reason;

        public MissingInfo(String domain, String version, String reason)
        {
            this.domain = domain;
            this.version = version;
            // An empty reason is stored as null, so it is never written and reads back as null,
            // and a record keeps the same state after a round trip through bytes.
            this.reason = reason == null || reason.isEmpty() ? null : reason;
        }

        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeUTF8String(buf, domain);
            ByteBufUtils.writeUTF8String(buf, version);
            // The flag lets the reader know whether a reason string follows.
            buf.writeBoolean(reason != null);

            if (reason != null)
            {
                ByteBufUtils.writeUTF8String(buf, reason);
            }
        }

        public static MissingInfo fromBytes(ByteBuf buf)
        {
            String domain = ByteBufUtils.readUTF8String(buf);
            String version = ByteBufUtils.readUTF8String(buf);
            String reason = buf.readBoolean() ? ByteBufUtils.readUTF8String(buf) : null;

            return new MissingInfo(domain, version, reason);
        }
    }
}
