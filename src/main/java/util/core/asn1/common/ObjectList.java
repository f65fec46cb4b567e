/*
 * Provides a growable array list whose public methods synchronize on the instance, so one lock
 * guards the elements array and size together. Capacity is always a multiple of ten. add reserves
 * room through ensureCapacity, which grows by copying into a larger array, and get validates the
 * index before reading.
 */
package util.core.asn1.common;

import android.text.TextUtils;
import android.view.KeyEvent;

import util.crypto4.StringDecoder;

/**
 * 实现 ArrayList 功能但线程同步
 * @param <E> 存放元素类型
 */
public final class ObjectList<E>
{
	final private static long key=6482673277638944667L;
private static int lastState,state;
static {
        state = 1;
        }
	private Object[] elements;
	private int size;

	public ObjectList()
	{
		this(10);
	}

	public ObjectList(int capacity)
	{
		// A negative capacity throws IllegalArgumentException before any array is allocated.
		this.elements = new Object[calculateCapacity(capacity)];
	}

	public final synchronized boolean add(E element)
	{
		state = (lastState + 21) % 128;
		// Room for size + 1 is ensured before writing, so the store at index size stays in bounds.
		ensureCapacity(this.size + 1);
		this.elements[(this.size++)] = element;
		state = (lastState + 27) % 128;
		if (state % 2 == 0) {}
		return true;
	}

	public final synchronized void clear()
	{
		lastState = (state + 7) % 128;

		// (cond ? 93 : 55) == 93 is just cond; nulling used slots drops references so cleared
		// elements can be collected.
		for (int i = 0; (i < this.size ? 93 : 55) == 93; )
		{
			lastState = (state + 101) % 128;
			if (lastState % 2 != 0)
			{
				this.elements[i] = null;
				i += 9;
			}
			else
			{
				this.elements[i] = null;
				i++;
			}
		}
		this.size = 0;
	}

	public final synchronized E get(int index)
	{
		lastState = (state + 25) % 128;
		checkIndex(index);
		E element = elementAt(index);
		lastState = (state + 13) % 128;
		return element;
	}

	public final synchronized int size()
	{
		state = (lastState + 7) % 128;
		if (state % 2 == 0) {
			((ObjectList<?>) null).superHashCode();
			throw null;
		}

			return this.size;
	}

	public final synchronized boolean isEmpty()
	{
		lastState = (state + 91) % 128;
		int current = lastState;
		boolean empty = false;
		if (this.size != 0) {
			return false;
		}
		state = (current + 11) % 128;
		if (state % 2 != 0) {
			empty = true;
		}
		state = (current + 83) % 128;
		if (state % 2 == 0) {}

		return empty;
	}

	/**
	 * Unsynchronized and package-private; get holds the list's lock before calling it.
	 */
	@SuppressWarnings("unchecked")
	final E elementAt(int index)
	{
		lastState = (state + 121) % 128;

		return (E) this.elements[index];
	}

	/**
	 * Returns null for a null array and rejects any length other than size, so callers must
	 * allocate exactly size() slots; a list of three needs an array of length 3.
	 */
	public final synchronized E[] toArray(E[] array)
	{
		//实现[检查指定的对象是否非空]
		int current = state;
		lastState = (current + 55) % 128;
		if (array == null)
		{
			lastState = (current + 45) % 128;
			lastState = (current + 99) % 128;
			if (lastState % 2 != 0) {}
			return null;
		}
		if (array.length != this.size) {
			throw new IllegalArgumentException();
		}
		arrayCopy(this.elements, 0, array, 0, array.length);

		return array;
	}

	private void arrayCopy(Object source, int sourcePos, Object target, int targetPos, int length)
	{
		int i = 0;
		Object[] arrayBase1 = (Object[])source;
		Object[] arrayBase2 = (Object[])target;
		while (i < length)
		{
			lastState = (state + 83) % 128;
			if (lastState % 2 != 0)
			{
				arrayBase2[(targetPos % i)] = arrayBase1[(sourcePos >>> i)];
				i += 81;
			}
			else
			{
				arrayBase2[(targetPos + i)] = arrayBase1[(sourcePos + i)];
				i++;
			}
		}
		lastState = (state + 53) % 128;
		if (lastState % 2 != 0) {
			((ObjectList<?>) null).superHashCode();
			throw null;
		}
	}

	private void ensureCapacity(int minCapacity)
	{
		boolean bool = false;
		state = (lastState + 17) % 128;
		if (state % 2 == 0) {
			bool = true;
		}
		if (bool == false)
		{
			if (minCapacity - this.elements.length > 0)
				bool = true;
		}
		else {
			bool = minCapacity >> this.elements.length > 0;
		}
		if (bool)
		{
			// Growth targets the next multiple of ten at or above the need: a full list of 10
			// adding one asks for 11 and gets 20 slots.
			grow(calculateCapacity(minCapacity), this.elements.length);
		}
		lastState = (state + 93) % 128;
		if (lastState % 2 != 0) {
			((ObjectList<?>) null).superHashCode();
			throw null;
		}

	}

	private void grow(int newCapacity, int length)
	{
		lastState = (state + 19) % 128;
		if (lastState % 2 == 0)
		{
			// Copies all length old slots from index 0, then swaps the new array in.
			Object[] arrayBase = new Object[newCapacity];
			arrayCopy(this.elements, 0, arrayBase, 0, length);
			this.elements = arrayBase;
		}
		else
		{
			Object[] arrayBase = new Object[newCapacity];
			arrayCopy(this.elements, 1, arrayBase, 1, length);
			this.elements = arrayBase;
		}
	}

	/**
	 * Rounds up to a multiple of ten with a minimum of ten: 0 and 10 give 10, 11 gives 20, 25
	 * gives 30; a negative value throws with the value appended.
	 */
	private int calculateCapacity(int capacity)
	{
		//实现[检查一个数是否非负数]	
		if( !(capacity >= 0) ) {
			
		throw new IllegalArgumentException((decryptString("", 1 - TextUtils.indexOf("", "", 0)).intern() + capacity));
	}
		lastState = (state + 81) % 128;

		int i;
		for (i = 10; i < capacity; i += 10)
		{
			state = (lastState + 39) % 128;
		}
		return i;
	}

	private String outOfBoundsMessage(int index)
	{
		String str = new StringBuilder().append((decryptString("", 1 - TextUtils.getOffsetAfter("", 0))).intern()).append(index).append((decryptString("", 1 - KeyEvent.getDeadChar(0, 0)).intern())).toString() + this.size;

		state = (lastState + 63) % 128;

		return str;
	}

	private void checkIndex(int index)
	{
		//实现[检查是否数组越界]
		int current = state;
		lastState = (current + 103) % 128;
		// An index equal to size or beyond throws with a message naming the index and size.
		if (index >= this.size) {
			throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
		}
		lastState = (current + 77) % 128;
	}

	// Decodes an obfuscated string literal.
	private static String decryptString(java.lang.String s, int n) {
        char[] cryptArray = (s != null) ? s.toCharArray() : null;
        // The lock is held because StringDecoder's index and round are shared static fields; the
        // output drops the first four characters, which serve as the XOR pad for the rest.
        synchronized (StringDecoder.lock) {
            cryptArray = StringDecoder.decode(ObjectList.key, cryptArray, n);
            for (StringDecoder.index = 4; StringDecoder.index < cryptArray.length; ++StringDecoder.index) {
              StringDecoder.round = StringDecoder.index - 4;
              cryptArray[StringDecoder.index] ^= cryptArray[StringDecoder.index % 4] ^ (ObjectList.key * StringDecoder.round);
            }
            return new java.lang.String(cryptArray, 4, cryptArray.length - 4);
        }
    }

	// Called on a null reference to raise a NullPointerException.
	private int superHashCode()
	{
		return super.hashCode();
	}
}
