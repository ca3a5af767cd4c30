// Stand-in for the comScore SDK's Configuration: keeps the publisher clients that were added.
package com.comscore;

import java.util.ArrayList;
import java.util.List;

public class Configuration {
    private final List<PublisherConfiguration> clients = new ArrayList<>();

    public void addClient(PublisherConfiguration client) {
        clients.add(client);
    }

    public List<PublisherConfiguration> getPublisherConfigurations() {
        return clients;
    }
}
