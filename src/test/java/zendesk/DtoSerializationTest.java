/*
 * Decodes JSON literals with kotlinx.serialization's default Json and checks that encoding gives
 * back the very same string, so each literal must be compact and keep its keys in the order the
 * serializers write them.
 */
package zendesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import kotlinx.serialization.json.Json;
import zendesk.android.settings.internal.model.SettingsResponseDto;
import zendesk.conversationkit.android.internal.rest.model.MessageListResponseDto;
import zendesk.conversationkit.android.model.MessageList;

/** The REST DTOs read a response and write it back unchanged. */
public class DtoSerializationTest {

    @Test
    public void settingsResponseRoundTrips() {
        // After re-encoding, this string is compared character for character, so the explicit null
        // for waitConfig and every nested object must appear exactly as the encoder writes them;
        // any added space would break the last assertion.
        String json = "{\"settings\":{\"sunCo\":{"
                + "\"app\":{\"id\":\"app-1\",\"settings\":{\"multiConvoEnabled\":true}},"
                + "\"baseUrl\":{\"android\":\"https://127.0.0.1/sc\"},"
                + "\"integration\":{\"id\":\"int-1\"},"
                + "\"restRetryPolicy\":{\"intervals\":{\"regular\":60,\"aggressive\":15},\"backoffMultiplier\":2,\"maxRetries\":5},"
                + "\"integrations\":[{\"id\":\"int-2\",\"type\":\"whatsapp\"}],"
                + "\"waitConfig\":null}}}";

        SettingsResponseDto settings = Json.Default.decodeFromString(SettingsResponseDto.Companion.serializer(), json);

        assertTrue(settings.getSettings().getSunCo().getApp().getSettings().isMultiConvoEnabled());
        assertEquals(5, settings.getSettings().getSunCo().getRestRetryPolicy().getMaxRetries());
        assertEquals(json, Json.Default.encodeToString(SettingsResponseDto.Companion.serializer(), settings));
    }

    @Test
    public void messageListResponseRoundTrips() {
        // Times are written as Kotlin prints a Double, such as 1.7E9 and 1.700000001E9, because
        // the encoder writes that form and the text must match.
        String json = "{\"messages\":["
                + "{\"id\":\"m1\",\"authorId\":\"u1\",\"role\":\"appUser\",\"type\":\"text\",\"text\":\"Hello\",\"received\":1.7E9},"
                + "{\"id\":\"m2\",\"authorId\":\"b1\",\"role\":\"business\",\"type\":\"image\",\"received\":1.700000001E9}],"
                + "\"hasPrevious\":true,\"hasNext\":null}";

        MessageListResponseDto response = Json.Default.decodeFromString(MessageListResponseDto.Companion.serializer(), json);
        // The same text feeds both the REST DTO and the public MessageList model, and each of them
        // must re-encode to it.
        MessageList list = Json.Default.decodeFromString(MessageList.Companion.serializer(), json);

        assertEquals(2, response.getMessages().size());
        assertEquals("Hello", list.getMessages().get(0).getText());
        // The second message has no text key, so its text is null, and encoding must leave the key
        // out again for the final comparisons to hold.
        assertEquals(null, list.getMessages().get(1).getText());
        assertEquals(json, Json.Default.encodeToString(MessageListResponseDto.Companion.serializer(), response));
        assertEquals(json, Json.Default.encodeToString(MessageList.Companion.serializer(), list));
    }
}
