package util.card6;

public interface VirtualCardCheck {

    boolean isVirtualCard();
}
