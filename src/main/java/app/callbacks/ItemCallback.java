/*
 * Callback contract that receives one ChatInfo item per call.
 */
package app.callbacks;

import app.chat.model.ChatInfo;

public interface ItemCallback {
    void handleItem(ChatInfo item);
}
