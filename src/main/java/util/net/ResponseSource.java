package util.net;

public interface ResponseSource {
	byte[] toBytes();
	Logger2 logger();
	
}
