// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf.
// Unlike the game's it wraps a netty ByteBuf instead of extending it.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf
{
    private static final int MAX_STRING = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source)
    {
        this.source = source;
    }

    public ByteBuf unwrap()
    {
        return this.source;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String text)
    {
        if (text.length() > MAX_STRING)
        {
            // The game throws EncoderException here and also rejects text whose UTF-8 form passes
            // 3 × 32767 bytes.
            throw new IllegalArgumentException("String too long: " + text.length() + " > " + MAX_STRING);
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        this.writeVarInt(bytes.length);
        this.source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_()
    {
        int length = this.readVarInt();
        if (length < 0 || length > MAX_STRING * 3 || length > this.source.readableBytes())
        {
            // The game throws DecoderException, and after decoding also rejects more than 32767
            // characters.
            throw new IllegalStateException("Bad string length: " + length);
        }
        String text = this.source.toString(this.source.readerIndex(), length, StandardCharsets.UTF_8);
        this.source.skipBytes(length);
        return text;
    }

    private void writeVarInt(int value)
    {
        while ((value & ~0x7F) != 0)
        {
            this.source.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        this.source.writeByte(value);
    }

    private int readVarInt()
    {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7)
        {
            byte b = this.source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
            {
                return value;
            }
        }
        throw new IllegalStateException("VarInt too big");
    }
}
