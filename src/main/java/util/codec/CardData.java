package util.codec;

/**
 * One handler of a HandlerChain: the value the block stands for, or null when the block is not
 * one it handles.
 */
public interface CardData {

    CardData match(ByteBlock block);
}
