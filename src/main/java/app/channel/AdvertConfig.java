/*
 * Holds what ChannelReader builds from the channel JSON. The "channel" key goes to channel, and
 * every other key, read as text, goes into extraInfo.
 */
package app.channel;

import java.util.Map;

/**
 * The channel block written into the APK when it is packaged for a channel: the channel name and
 * any further values (such as actionId or invCode).
 */
public class AdvertConfig {
    public final String channel;
    public final Map<String, String> extraInfo;

    public AdvertConfig(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
