package util.d1pay.wallet;

/**
 * The D1Pay card store the wallet reads cards and the default card from ({@link CardManager}).
 */
final class DefaultCardStore extends CardManager {
}
