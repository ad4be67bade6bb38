/*
 * Fixed feed addresses for the event calendar and for an event's detail, to which an id is
 * appended.
 */
package tceb.application.ifairs.data;

public class DataURL {

	public static final String eventsHighlight = "http://www.fairs-portal.example/exhibitions/mobile_feed/event_calendar?&page=1&order=1";
	public static final String eventsHighlightDetail = "http://www.fairs-portal.example/exhibitions/mobile_feed/event_detail?id=";
}
