package util.crypto.keys;

/**
 * The one key store instance.
 */
final class CardDataImpl implements CardData {
}
