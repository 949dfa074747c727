package messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.jalderel.module.PageRequest;
import kotlin.Unit;

/**
 * A tap on a message-centre message: the click is reported with the message's id and tag, and the
 * message's action opens with the role asked for; a message without an action is reported and
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionRequestHandlerTest {

    @Test
    public void aTapIsReportedAndOpensTheActionAndOneWithoutAnActionIsOnlyReported() throws Exception {
        List<PageRequest> reports = new ArrayList<>();
        List<Object[]> opened = new ArrayList<>();
        // The first callback collects click reports. The second records each opened action as {id,
        // action, style}.
        ActionRequestHandler handler = new ActionRequestHandler(
                request -> { reports.add(request); return Unit.INSTANCE; },
                (id, action, style) -> { opened.add(new Object[]{id, action, style}); return Unit.INSTANCE; });
        // The last argument is the tag. It comes back as msg_tag in the report.
        MessageItem item = new MessageItem("m1", 1, MessageType.NEW_FOLLOWER,
                new NewFollowerMessageData("t", "c", "u1", "Ann", null, "follow"),
                0L, false, Collections.emptyList(), "tag7");
        MessageAction action = new MessageAction("a1", "primary", null,
                new LandingTarget("page", Collections.emptyMap(), Collections.emptyList(), false));

        handler.handle(item, action, ActionStyle.PRIMARY);

        assertEquals("element_click", reports.get(0).getName());
        assertEquals("inapp_msg_click", reports.get(0).getParams().get("element_id"));
        // ext_info is a JSON string inside the params, not a nested object, so it is parsed a
        // second time.
        JSONObject ext = new JSONObject((String) reports.get(0).getParams().get("ext_info"));
        assertEquals("m1", ext.getString("msg_id"));
        assertEquals("tag7", ext.getString("msg_tag"));
        assertEquals("m1", opened.get(0)[0]);
        // The very action object is handed on, together with the style passed to handle.
        assertSame(action, opened.get(0)[1]);
        assertSame(ActionStyle.PRIMARY, opened.get(0)[2]);

        // With no action, a second report is still made but nothing new opens.
        handler.handle(item, null, ActionStyle.INLINE);
        assertEquals(2, reports.size());
        assertEquals(1, opened.size());
    }
}
