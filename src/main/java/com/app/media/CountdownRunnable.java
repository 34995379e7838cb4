/*
 * Runnable with two behaviours chosen by kind. Kind 0 treats next as a FirstActivity and ticks its
 * countdown: it lowers the duration by one and shows the new value plus a decoded suffix on a
 * button. Once the value drops below 2, it cancels the activity's timer and starts MainActivity.
 * Any other kind just runs next when it is not null.
 */
package com.app.media;

import android.content.Intent;

public final class CountdownRunnable implements Runnable {
    public final int kind;
    public final Runnable next;

    public CountdownRunnable(Runnable next, int kind) {
        this.kind = kind;
        this.next = next;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Runnable next = this.next;
        switch (kind) {
            case 0: {
                // For kind 0, next must be a FirstActivity, or this cast throws
                // ClassCastException.
                FirstActivity activity = (FirstActivity) next;
                // Example: with duration 3 one tick stores and shows 2 and continues; the next
                // tick stores 1, shows it and, since 1 is below 2, ends the countdown.
                FirstActivity.setDuration(activity, (FirstActivity.getDuration(activity) - 1));
                String suffix;
                try {
                    // Hex-decodes the text and reverses a chained XOR.
                    char[] hex = "a55f2af18b401b444827".toCharArray();
                    byte[] bytes = new byte[10];
                    for (int index = 0; index < 10; index++) {
                        int pos = index * 2;
                        int high = "0123456789abcdef".indexOf(hex[pos]) << 4;
                        bytes[index] = (byte) ("0123456789abcdef".indexOf(hex[pos + 1]) | high);
                    }
                    byte key = (byte) 31;
                    // The first byte uses its own mask 0x42, and the rest are chained with key 31.
                    byte current = (byte) (bytes[0] ^ 0x42);
                    bytes[0] = current;
                    for (int index = 1; index < 10; index++) {
                        current = (byte) (current ^ bytes[index] ^ key);
                        bytes[index] = current;
                    }
                    suffix = new String(bytes, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    // If decoding fails, the button shows the bare number.
                    suffix = "";
                }
                activity.binding.materialbutton1.setText(String.valueOf(FirstActivity.getDuration(activity)).concat(suffix));
                if (FirstActivity.getDuration(activity) < 2) {
                    // Without this cancel, each later tick would lower the count again and start
                    // another MainActivity.
                    FirstActivity.getTimer(activity).cancel();
                    activity.startActivity(new Intent(activity.context, MainActivity.class));
                }
                break;
            }
            default:
                // A null next is skipped silently.
                if (next != null) {
                    next.run();
                }
                break;
        }
    }
}
