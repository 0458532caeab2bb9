// Stand-in for the game service SDK's event type (com.service.client.model.Event), which is not
// shipped with the game: ScreenManager.onEvent only names it.
package com.service.client.model;

public class Event {
}
