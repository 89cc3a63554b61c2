package app.device.core.core.util;

import app.event.base.config.channel.ChannelInfo;

/**
 * The tracking settings under the name the device id code uses: see ChannelInfo.
 */
public class ActivityTracker extends ChannelInfo {
}
