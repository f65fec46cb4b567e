package util.card;

/**
 * Which challenge a card signs.
 */
public enum ChallengeData {
    PRIMARY
}
