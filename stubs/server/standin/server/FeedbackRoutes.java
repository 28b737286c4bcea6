// Stand-in server part: the feedback service's host, where each device keeps its conversation with the app team; the team's replies are rows it adds to the store (StandInServer.add).
package standin.server;

import static standin.server.StandInServer.row;
import static standin.server.StandInServer.same;

import java.util.List;
import java.util.Map;

final class FeedbackRoutes {
    private final StandInServer s;

    FeedbackRoutes(StandInServer server) {
        s = server;
        // rows of "feedback": device, from ("user" or "team"), content; a team reply is "shown" once the device's screen listed it
        s.on("/feedback/send", r -> {
            s.table("feedback").add(row("id", s.nextId(), "device", r.need("device"), "from", "user", "content", r.need("content")));
            return conversation(r.need("device"));
        });
        s.on("/feedback/list", r -> conversation(r.need("device")));
        s.on("/feedback/unread", r -> s.where("feedback", x -> same(x.get("device"), r.need("device")) && "team".equals(x.get("from"))
                && x.get("shown") == null).size());
    }

    /** The device's messages and the team's replies, oldest first; the screen shows them now, so the replies count as shown. */
    private List<Map<String, Object>> conversation(String device) {
        List<Map<String, Object>> rows = s.where("feedback", x -> same(x.get("device"), device));
        for (Map<String, Object> x : rows) {
            if ("team".equals(x.get("from"))) {
                x.putIfAbsent("shown", StandInServer.now());
            }
        }
        return rows;
    }
}
