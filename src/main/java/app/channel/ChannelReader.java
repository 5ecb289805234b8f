/*
 * Finds the APK Signing Block by walking back from the zip End of Central Directory record. It
 * scans the block's id-value entries for CHANNEL_BLOCK_ID and parses that value as JSON into an
 * AdvertConfig. Each public getter re-reads the file from disk and nothing is cached, so callers
 * needing several values can call getAdvertConfig once. Any read or parse error is printed and
 * treated like an absent block.
 */
package app.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the channel block of the installed APK. Channel packaging stores a JSON object
 * ({"channel": "...", other keys...}) as an entry with id CHANNEL_BLOCK_ID in the APK Signing
 * Block, which lies just before the zip central directory and is outside what the v2 signature
 * covers, so one signed APK can be stamped for many channels.
 */
public class ChannelReader {
    /**
     * readChannelBlock returns only the entry that carries this id.
     */
    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";
    /**
     * The little-endian signature that opens the End of Central Directory record.
     */
    private static final int EOCD_SIGNATURE = 0x06054b50;

    /**
     * Null when the APK carries no channel block.
     */
    public static AdvertConfig getAdvertConfig(Context context) {
        try {
            // sourceDir is the path of the installed base APK.
            String json = readChannelBlock(new File(context.getApplicationInfo().sourceDir));
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            Map<String, String> extra = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every key other than channel is kept as text. optString turns numbers or
                // booleans into their string form.
                if (!"channel".equals(key)) {
                    extra.put(key, object.optString(key));
                }
            }
            // A block without a "channel" key gives an empty channel name, not null.
            return new AdvertConfig(object.optString("channel"), extra);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The channel name, or null without a channel block.
     */
    public static String getChannel(Context context) {
        AdvertConfig config = getAdvertConfig(context);
        return config == null ? null : config.getChannel();
    }

    /**
     * A further value of the channel block, or null.
     */
    public static String get(Context context, String key) {
        AdvertConfig config = getAdvertConfig(context);
        // Every call reads and parses the block again.
        return config == null ? null : config.getExtraInfo().get(key);
    }

    /**
     * The channel entry's text, or null when the file has no signing block or no such entry.
     */
    private static String readChannelBlock(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            FileChannel channel = file.getChannel();
            long centralDirOffset = findCentralDirectoryOffset(channel);
            // The 24-byte footer plus the 8-byte leading size field need at least 32 bytes before
            // the central directory. A missing record, reported as -1, also ends here.
            if (centralDirOffset < 32) {
                return null;
            }
            // Block footer: size (8 bytes, counts everything after the block's leading size field), magic (16).
            ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
            // Buffers from read are little-endian, as the APK format stores these fields.
            long blockSize = footer.getLong(0);
            byte[] magic = new byte[16];
            footer.position(8);
            footer.get(magic);
            // blockSize must at least cover the footer, and together with its 8-byte leading size
            // field it must fit before the central directory. Otherwise the region is not taken as
            // a signing block. Example: a central directory at 4096 with blockSize 1000 puts the
            // block's leading size field at 4096 - 1000 - 8 = 3088.
            if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, "US-ASCII"))
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            // Entries: length (8 bytes, counts id and value), id (4), value.
            ByteBuffer entries = read(channel, centralDirOffset - blockSize, (int) (blockSize - 24));
            // A length field and an id need 12 bytes, so a shorter tail ends the scan without a
            // match.
            while (entries.remaining() >= 12) {
                long length = entries.getLong();
                int id = entries.getInt();
                // A length below 4, or one that runs past the buffer, means the entries cannot be
                // walked further, so the scan stops with null.
                if (length < 4 || length - 4 > entries.remaining()) {
                    return null;
                }
                byte[] value = new byte[(int) (length - 4)];
                entries.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    // The first entry with the id wins, and later entries are never read.
                    return new String(value, "UTF-8");
                }
            }
            return null;
        } finally {
            file.close();
        }
    }

    /**
     * Offset of the zip central directory, from the End of Central Directory record; -1 if none.
     */
    private static long findCentralDirectoryOffset(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < 22) {
            return -1;
        }
        // The record is 22 bytes plus a comment of up to 65535 bytes at the end of the file.
        int tailSize = (int) Math.min(fileSize, 22 + 0xffff);
        ByteBuffer tail = read(channel, fileSize - tailSize, tailSize);
        // Searches backwards from the last place a record could start. A match also needs its
        // comment-length field to equal the bytes left after the record, which rejects the
        // signature turning up inside a comment. Example: in a 65557-byte tail, a record at pos
        // 65535 needs a comment length of 0.
        for (int pos = tailSize - 22; pos >= 0; pos--) {
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xffff) == tailSize - 22 - pos) {
                // The central directory offset is an unsigned 32-bit field at byte 16 of the
                // record, widened without sign.
                return tail.getInt(pos + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(FileChannel channel, long offset, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        // FileChannel.read may return fewer bytes than asked, so the loop repeats. End of file
        // (-1) stops it, and a short buffer is returned with its limit at the bytes actually read.
        while (buffer.hasRemaining() && channel.read(buffer, offset + buffer.position()) >= 0) {
        }
        buffer.flip();
        return buffer;
    }
}
