package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * How often a proactive message campaign is sent: once per user, or every time its trigger fires.
 * On the wire it is the [value] string, read and written by [FrequencySerializer].
 */
internal enum class Frequency(val value: String) {
    ONCE("once"),
    EVERY_TIME("everyTime");

    object FrequencySerializer : KSerializer<Frequency> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("zendesk.android.internal.proactivemessaging.model.Frequency", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: Frequency) = encoder.encodeString(value.value)

        override fun deserialize(decoder: Decoder): Frequency {
            val value = decoder.decodeString()
            return Frequency.entries.firstOrNull { it.value == value }
                ?: throw SerializationException("Unknown frequency: $value")
        }
    }
}
