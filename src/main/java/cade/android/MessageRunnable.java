/*
 * Run on the UI thread by MessageThread, it passes that thread's recipient, kind, flags and body
 * to the script layer as onSendMessage.
 */
package cade.android;

final class MessageRunnable implements Runnable {
    final MessageThread messageThread;

    MessageRunnable(MessageThread messageThread) {
        this.messageThread = messageThread;
    }

    @Override
    public void run() {
        messageThread.activity.invokeScript("onSendMessage", messageThread.to, Integer.valueOf(messageThread.kind), Integer.valueOf(messageThread.flags), messageThread.body);
    }
}
