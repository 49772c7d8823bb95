// Stand-in for the Paho Android service's MqttAndroidClient: the service library is served but
// needs the old Android support library, which no registry here serves. The same client calls
// run in-process on the served mqttv3 MqttAsyncClient (memory persistence), against a real broker.
package org.eclipse.paho.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAndroidClient extends MqttAsyncClient {
    public MqttAndroidClient(Context context, String serverURI, String clientId) throws MqttException {
        super(serverURI, clientId, new MemoryPersistence());
    }

    // The Android client unbinds its service here; in-process nothing is bound.
    public void unregisterResources() {
    }

    // The Android client hands close to its service, which logs a failure instead of throwing it.
    @Override
    public void close() {
        try {
            super.close();
        } catch (MqttException ignored) {
        }
    }
}
