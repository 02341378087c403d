/*
 * Receives Firebase push messages and logs their sender and data. For a message whose data field
 * "action" equals "Rate", it posts a PossibleRatingWindowEvent on the default EventBus. Other
 * messages are only logged.
 */
package com.talretra.hangman;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talretra.hangman.util.logs.Logger;
import com.talretra.hangman.util.notifications.PossibleRatingWindowEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NotificationService extends FirebaseMessagingService {


    private Logger logger;

    public NotificationService() {
        logger = new Logger(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        logger.d("Got firebase message from: " + from);
        Map<String, String> data = remoteMessage.getData();
        logger.d("Message with data: " + data);
        //Try to see if the message has 'action' flag with rate value in data.
        if ("Rate".equals(data.get("action"))) {
            logger.d("Asked user to rate the app");
            EventBus eventBus = EventBus.getDefault();
            // MainActivity.onRateRequest receives this while that activity is registered, and it
            // shows the rating dialog on the UI thread.
            eventBus.post(new PossibleRatingWindowEvent());
        }
    }

}
