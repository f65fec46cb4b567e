package util.card3;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import util.keyset.PaymentException;

public final class CardParser {
    private static int shiftBase = 198;

    private static char gridSize = '\u0006';

    // Rolling values that steer the obfuscated branches below.
    private static int branchState = 1;

    private static int branchSeed;

    private static char[] gridTable = {};

    public CardParser() {
    }

    // Decodes a string constant by shifting, rotating and optionally reversing its characters.
    private static String decodeShift(int length, boolean reverse, String encoded, int rotation, int key) {
        int next = branchSeed + 13;
        branchState = next % 128;
        char[] source = encoded.toCharArray();
        char[] result = new char[length];
        int reverseIndex = 0;
        int index = 0;
        while (index < length) {
            int step = branchSeed + 5;
            int state = step % 128;
            branchState = state;
            if (step % 2 != 0) {
                result[index] = (char) ((char) (source[index] + key) - shiftBase);
                index++;
            } else {
                result[index] = (char) ((char) (key - source[index]) - shiftBase);
                index += 86;
            }
            state += 117;
            branchSeed = state % 128;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, result, tail, rotation);
            System.arraycopy(copy, rotation, result, 0, tail);
        }
        if (reverse) {
            int step = branchState + 1;
            branchSeed = step % 128;
            char[] reversed = new char[length];
            while (reverseIndex < length) {
                int turn = branchState + 75;
                branchSeed = turn % 128;
                if (turn % 2 != 0) {
                    reversed[reverseIndex] = result[length + reverseIndex];
                    reverseIndex += 61;
                    continue;
                }
                reversed[reverseIndex] = result[length - reverseIndex - 1];
                reverseIndex++;
            }
            result = reversed;
        }
        return new String(result);
    }

    final CardData parseStream(InputStream stream) throws PaymentException {
        try {
            CardReader reader = new CardReader();
            String xml;
            int seed;
            int part;
            int mix;
            int next;
            if (stream != null) {
                try {
                    xml = reader.decryptStream(stream);
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                        | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                        | IllegalStateException | IllegalArgumentException | IOException e) {
                    throw new PaymentException(127, null);
                }
                seed = branchState;
                part = seed & 0x39;
                next = ((seed | 0x39) & ~part) - ~-(-(part << 1)) - 1;
                branchSeed = next % 128;
            } else {
                seed = branchSeed;
                part = seed & 0xd;
                next = part + (seed ^ 0xd | part);
                branchState = next % 128;
                try {
                    xml = reader.decryptStored();
                } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException
                        | InvalidKeyException | BadPaddingException | IllegalBlockSizeException
                        | IllegalStateException | IllegalArgumentException | IOException e) {
                    throw new PaymentException(127, null);
                }
            }
            seed = branchSeed;
            next = ((seed ^ 0x59 | seed & 0x59) << 1) - ~-(~seed & 0x59 | seed & ~0x59) - 1;
            branchState = next % 128;
            if (xml == null) {
                throw new PaymentException(121, null);
            }
            ByteArrayInputStream cardStream = new ByteArrayInputStream(xml.getBytes(Charset.forName(decodeShift(5, true, "", 5, 266).intern())));
            seed = branchState;
            part = seed & ~9 | ~seed & 9;
            mix = (seed & 9) << 1;
            next = (part ^ mix) + ((mix & part) << 1);
            branchSeed = next % 128;
            try {
                Object factory;
                try {
                    factory = Class.forName(decodeShift(35, true, "", 35, 297).intern())
                            .getMethod(decodeShift(11, true, "", 8, 302).intern(), null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                seed = branchSeed;
                next = seed + 31;
                branchState = next % 128;
                part = ((seed | 0x4c) << 1) - (seed ^ 0x4c);
                next = ~part + ((part & ~0) << 1);
                branchState = next % 128;
                XmlPullParser parser;
                try {
                    parser = (XmlPullParser) Class.forName(decodeShift(35, true, "", 35, 297).intern())
                            .getMethod(decodeShift(13, false, "", 3, 302).intern(), null)
                            .invoke(factory, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String feature = decodeShift(58, false, "", 30, 294).intern();
                seed = branchSeed;
                next = (seed & 0x29) + (seed | 0x29);
                branchState = next % 128;
                part = branchState + 88;
                next = ~part + ((part & ~0) << 1);
                branchSeed = next % 128;
                try {
                    Object[] arguments = new Object[2];
                    arguments[1] = false;
                    arguments[0] = feature;
                    Class.forName(decodeGrid("", (byte) 100, 28).intern())
                            .getMethod(decodeGrid("", (byte) 71, 10).intern(), String.class, boolean.class)
                            .invoke(parser, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String encoding = decodeShift(5, true, "", 5, 266).intern();
                seed = branchSeed;
                part = seed & 1;
                mix = seed ^ 1 | part;
                next = ((part | mix) << 1) - (part ^ mix);
                branchState = next % 128;
                part = seed & ~0x77 | ~seed & 0x77;
                mix = (seed & 0x77) << 1;
                next = ((part | mix) << 1) - (mix ^ part);
                branchState = next % 128;
                try {
                    Object[] arguments = {cardStream, encoding};
                    Class.forName(decodeGrid("", (byte) 100, 28).intern())
                            .getMethod(decodeGrid("", (byte) 71, 8).intern(), InputStream.class, String.class)
                            .invoke(parser, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                CardData cardData = parseCardAsset(parser);
                seed = branchSeed;
                part = seed & 0x3b;
                mix = (seed | 0x3b) & ~part;
                part = -(-(part << 1));
                next = ((mix | part) << 1) - (mix ^ part);
                branchState = next % 128;
                next = branchState + 28 - 1;
                branchSeed = next % 128;
                return cardData;
            } catch (XmlPullParserException e) {
                throw new PaymentException(109, null);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private CardData parseCardAsset(XmlPullParser parser) throws PaymentException {
        try {
            int seed = branchState;
            int part = (seed & 0x48) + (seed | 0x48);
            int mix;
            int next = ((part | 0xffffffff) << 1) - ~part;
            int state;
            branchSeed = next % 128;
            String parserClass;
            if (next % 2 != 0) {
                parserClass = decodeGrid("", (byte) 2, 22).intern();
            } else {
                parserClass = decodeGrid("", (byte) 100, 28).intern();
            }
            if (parser == null) {
                throw new PaymentException(115, null);
            }
            seed = branchSeed;
            part = (seed & 0x19) + (seed | 0x19);
            state = part % 128;
            branchState = state;
            part = (state ^ 5 | state & 5) << 1;
            mix = -(~state & 5 | state & ~5);
            next = (part ^ mix) + ((mix & part) << 1);
            branchSeed = next % 128;
            CardData cardData = null;
            CardData.CardEntry appEntry = null;
            CardData.CardEntry cardEntry = null;
            CardData.CardEntry dataEntry = null;
            boolean rootFound = false;
            try {
                int eventType;
                try {
                    eventType = ((Integer) Class.forName(parserClass)
                            .getMethod(decodeGrid("", (byte) 126, 12).intern(), null).invoke(parser, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                seed = branchSeed;
                next = (seed ^ 0x23) - ~-(-((seed & 0x23) << 1)) - 1;
                branchState = next % 128;
                while (eventType != 1) {
                    state = branchState;
                    next = state + 39;
                    branchSeed = next % 128;
                    if (eventType == 2) {
                        element: {
                            part = (state ^ 0xe) + ((state & 0xe) << 1);
                            next = ~part + ((part & ~0) << 1);
                            seed = next % 128;
                            branchSeed = seed;
                            part = (seed & 0x76) + (seed | 0x76);
                            next = ~part + ((part & ~0) << 1);
                            branchState = next % 128;
                            Object name;
                            try {
                                name = Class.forName(parserClass)
                                        .getMethod(decodeGrid("", (byte) 66, 7).intern(), null).invoke(parser, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (!decodeGrid("", (byte) 125, 4).intern().equals(name)) {
                                // Child elements are only read once the root element was seen.
                                if (!rootFound) {
                                    break element;
                                }
                                seed = branchSeed;
                                next = ((seed | 0x1e) << 1) - (seed ^ 0x1e) - 0 - 1;
                                branchState = next % 128;
                                int parity = next % 2;
                                if (parity == 0
                                        ? decodeGrid("", (byte) 36, 35).intern().equals(name)
                                        : decodeGrid("", (byte) 111, 7).intern().equals(name)) {
                                    seed = branchState;
                                    part = seed & 0x4f;
                                    next = ((seed | 0x4f) & ~part) - ~(part << 1) - 1;
                                    branchSeed = next % 128;
                                    if (next % 2 == 0) {
                                        dataEntry = createEntry(cardData, parser, decodeGrid("", (byte) 111, 7).intern());
                                        if (cardData == null) {
                                            break element;
                                        }
                                    } else {
                                        dataEntry = createEntry(cardData, parser, decodeGrid("", (byte) 11, 50).intern());
                                        if (cardData == null) {
                                            break element;
                                        }
                                    }
                                    cardData.putEntry(CardData.CardField.DATA, dataEntry);
                                    next = branchState + 3;
                                    branchSeed = next % 128;
                                    break element;
                                }
                                if (decodeGrid("", (byte) 65, 7).intern().equals(name)) {
                                    seed = branchState;
                                    next = (seed & 0x61) + (seed | 0x61);
                                    branchSeed = next % 128;
                                    if (next % 2 == 0) {
                                        appEntry = createEntry(cardData, parser, decodeGrid("", (byte) 65, 7).intern());
                                        if (cardData == null) {
                                            break element;
                                        }
                                    } else {
                                        appEntry = createEntry(cardData, parser, decodeGrid("", (byte) 74, 107).intern());
                                        if (cardData == null) {
                                            break element;
                                        }
                                    }
                                    cardData.putEntry(CardData.CardField.APP, appEntry);
                                    break element;
                                }
                                if (!decodeShift(7, false, "", 6, 308).intern().equals(name)) {
                                    break element;
                                }
                                seed = branchState;
                                next = ((seed | 0x4c) << 1) - (seed ^ 0x4c) - 0 - 1;
                                branchSeed = next % 128;
                                if (next % 2 == 0) {
                                    cardEntry = createEntry(cardData, parser, decodeShift(7, false, "", 6, 308).intern());
                                    if (cardData == null) {
                                        break element;
                                    }
                                } else {
                                    cardEntry = createEntry(cardData, parser, decodeShift(35, false, "", 24, 9554).intern());
                                    if (cardData == null) {
                                        break element;
                                    }
                                }
                                seed = branchSeed;
                                part = seed ^ 0x73;
                                mix = -(-((seed & 0x73) << 1));
                                next = (part ^ mix) + ((mix & part) << 1);
                                branchState = next % 128;
                                cardData.putEntry(CardData.CardField.CARD, cardEntry);
                                seed = branchState;
                                part = (seed ^ 0x3a) + ((seed & 0x3a) << 1);
                                next = ((part | 0xffffffff) << 1) - ~part;
                                branchSeed = next % 128;
                                break element;
                            }
                            next = branchState + 116 - 1;
                            branchSeed = next % 128;
                            String mainName = decodeGrid("", (byte) 12, 7).intern();
                            seed = branchSeed;
                            next = (seed ^ 0x4f) + ((seed & 0x4f) << 1);
                            seed = next % 128;
                            branchState = seed;
                            next = ((seed ^ 0x6b | seed & 0x6b) << 1) - (~seed & 0x6b | seed & ~0x6b);
                            branchSeed = next % 128;
                            String mainValue;
                            try {
                                Object[] arguments = {null, mainName};
                                mainValue = (String) Class.forName(parserClass)
                                        .getMethod(decodeShift(17, true, "", 5, 302).intern(), String.class, String.class)
                                        .invoke(parser, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String checkedName = decodeShift(8, false, "", 6, 306).intern();
                            seed = branchState;
                            next = seed + 38 - 1;
                            branchSeed = next % 128;
                            part = seed ^ 3;
                            mix = (seed & 3) << 1;
                            next = ((part | mix) << 1) - (mix ^ part);
                            branchSeed = next % 128;
                            String checkedValue;
                            try {
                                Object[] arguments = {null, checkedName};
                                checkedValue = (String) Class.forName(parserClass)
                                        .getMethod(decodeShift(17, true, "", 5, 302).intern(), String.class, String.class)
                                        .invoke(parser, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String extraName = decodeGrid("", (byte) 6, 4).intern();
                            seed = branchSeed;
                            next = ((seed | 6) << 1) - (seed ^ 6) - 0 - 1;
                            seed = next % 128;
                            branchState = seed;
                            part = seed & 0x15;
                            mix = seed ^ 0x15 | part;
                            next = (part ^ mix) + ((mix & part) << 1);
                            branchSeed = next % 128;
                            String extraValue;
                            try {
                                Object[] arguments = {null, extraName};
                                extraValue = (String) Class.forName(parserClass)
                                        .getMethod(decodeShift(17, true, "", 5, 302).intern(), String.class, String.class)
                                        .invoke(parser, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            boolean mainPresent = false;
                            if (mainValue != null) {
                                seed = branchSeed;
                                part = seed & 0x31;
                                mix = -(-(seed ^ 0x31 | part));
                                next = (part & mix) + (mix | part);
                                branchState = next % 128;
                                mainPresent = mainValue.trim().length() != 0;
                            }
                            boolean hasMain;
                            if (mainPresent) {
                                seed = branchSeed;
                                part = seed & 0x71;
                                mix = (seed | 0x71) & ~part;
                                part = -(-(part << 1));
                                next = ((mix | part) << 1) - (mix ^ part);
                                branchState = next % 128;
                                hasMain = next % 2 != 0;
                            } else {
                                seed = branchState;
                                part = seed & 0x5d;
                                mix = seed ^ 0x5d | part;
                                next = (part ^ mix) + ((mix & part) << 1);
                                branchSeed = next % 128;
                                hasMain = false;
                            }
                            boolean hasChecked = false;
                            if (checkedValue != null) {
                                seed = branchSeed;
                                next = ((seed | 0x75) << 1) - (seed ^ 0x75);
                                branchState = next % 128;
                                if (checkedValue.trim().length() != 0) {
                                    seed = branchState;
                                    part = (seed ^ 0x1a) + ((seed & 0x1a) << 1);
                                    next = ~part + ((part & ~0) << 1);
                                    branchSeed = next % 128;
                                    hasChecked = true;
                                }
                            }
                            if (!hasChecked) {
                                seed = branchState;
                                part = (seed | 0x5f) << 1;
                                mix = -(seed ^ 0x5f);
                                next = (part ^ mix) + ((mix & part) << 1);
                                branchSeed = next % 128;
                            }
                            boolean hasExtra = false;
                            if (extraValue != null) {
                                next = branchSeed + 39 - 1 - 0 - 1;
                                branchState = next % 128;
                                if (next % 2 == 0) {
                                    extraValue.trim().length();
                                    ((CardParser) null).baseHashCode();
                                    throw null;
                                }
                                if (extraValue.trim().length() != 0) {
                                    seed = branchSeed;
                                    part = (seed ^ 0x45 | seed & 0x45) << 1;
                                    mix = -(~seed & 0x45 | seed & ~0x45);
                                    next = (part & mix) + (mix | part);
                                    branchState = next % 128;
                                    hasExtra = true;
                                }
                            }
                            if (!hasExtra) {
                                seed = branchState;
                                part = (seed ^ 0x14) + ((seed & 0x14) << 1);
                                next = ((part | 0xffffffff) << 1) - ~part;
                                branchSeed = next % 128;
                            }
                            if (!hasMain) {
                                seed = branchSeed;
                                part = (seed ^ 0x75 | seed & 0x75) << 1;
                                mix = -(seed & ~0x75 | ~seed & 0x75);
                                next = (part & mix) + (mix | part);
                                branchState = next % 128;
                                if (next % 2 == 0) {
                                    decodeGrid("", (byte) 17, 69).intern();
                                } else {
                                    decodeGrid("", (byte) 12, 7).intern();
                                }
                            } else if (hasChecked) {
                                if (!hasExtra) {
                                    part = branchSeed + 94;
                                    next = (part & ~0) + (part | 0xffffffff);
                                    branchState = next % 128;
                                    (next % 2 == 0
                                            ? decodeGrid("", (byte) 86, 3)
                                            : decodeGrid("", (byte) 6, 4)).intern();
                                }
                            } else {
                                seed = branchSeed;
                                next = (seed & ~0x4b | ~seed & 0x4b) - ~-(-((seed & 0x4b) << 1)) - 1;
                                branchState = next % 128;
                                decodeShift(8, false, "", 6, 306).intern();
                                seed = branchSeed;
                                part = seed & 0x2b;
                                mix = -(-(seed ^ 0x2b | part));
                                next = ((part | mix) << 1) - (mix ^ part);
                                branchState = next % 128;
                            }
                            if (hasChecked) {
                                seed = branchSeed;
                                part = seed & 0x11;
                                mix = (seed | 0x11) & ~part;
                                part = -(-(part << 1));
                                next = (mix & part) + (mix | part);
                                branchState = next % 128;
                                if (!decodeGrid("", (byte) 59, 7).intern().equals(checkedValue)) {
                                    throw new PaymentException(128, null);
                                }
                            }
                            if (hasMain) {
                                seed = branchState;
                                next = ((seed | 0x3f) << 1) - (seed ^ 0x3f);
                                branchSeed = next % 128;
                                if (hasChecked && hasExtra) {
                                    cardData = new CardData();
                                    next = branchState + 56 - 1;
                                    branchSeed = next % 128;
                                    rootFound = true;
                                    break element;
                                }
                            }
                            throw new PaymentException(125, null);
                        }
                    }
                    eventType = parser.next();
                    seed = branchSeed;
                    part = seed & 0x13;
                    mix = -(-(seed ^ 0x13 | part));
                    next = (part & mix) + (mix | part);
                    branchState = next % 128;
                }
            } catch (XmlPullParserException e) {
                throw new PaymentException(109, null);
            } catch (IOException e) {
                throw new PaymentException(110, null);
            }
            seed = branchState;
            part = seed & 0x17;
            mix = (seed | 0x17) & ~part;
            part = -(-(part << 1));
            next = (mix & part) + (mix | part);
            seed = next % 128;
            branchSeed = seed;
            part = seed & 0x5b;
            next = part + (seed ^ 0x5b | part);
            branchState = next % 128;
            if (cardData != null) {
                part = (seed ^ 0x25 | seed & 0x25) << 1;
                mix = -(~seed & 0x25 | seed & ~0x25);
                next = ((part | mix) << 1) - (mix ^ part);
                state = next % 128;
                branchState = state;
                if (next % 2 == 0) {
                    ((CardParser) null).baseHashCode();
                    throw null;
                }
                if (appEntry != null && cardEntry != null) {
                    part = state ^ 0xf;
                    next = ((state & 0xf | part) << 1) - part;
                    seed = next % 128;
                    branchSeed = seed;
                    if (dataEntry != null) {
                        seed += 14;
                        next = (seed & ~0) + (seed | 0xffffffff);
                        branchState = next % 128;
                        return cardData;
                    }
                }
            }
            throw new PaymentException(126, null);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes a string constant by mapping character pairs through a square table.
    private static String decodeGrid(String encoded, byte shift, int length) {
        int next = branchSeed + 11;
        branchState = next % 128;
        char[] source = encoded.toCharArray();
        char[] table = gridTable;
        char size = gridSize;
        char[] result = new char[length];
        if (length % 2 != 0) {
            int step = branchSeed + 23;
            branchState = step % 128;
            if (step % 2 != 0) {
                length--;
                result[length] = (char) (source[length] - shift);
            } else {
                length += 57;
                result[length] = (char) (source[length] * shift);
            }
        }
        if (length > 1) {
            int index = 0;
            while (index < length) {
                char first = source[index];
                int pair = index + 1;
                char second = source[pair];
                if (first != second) {
                    int firstRow = first / size;
                    int firstColumn = first % size;
                    int secondRow = second / size;
                    int secondColumn = second % size;
                    if (firstColumn == secondColumn) {
                        int upperFirstRow = (firstRow + size - 1) % size;
                        int upperSecondRow = (secondRow + size - 1) % size;
                        result[index] = table[upperFirstRow * size + firstColumn];
                        result[pair] = table[upperSecondRow * size + secondColumn];
                    } else if (firstRow != secondRow) {
                        result[index] = table[firstRow * size + secondColumn];
                        result[pair] = table[secondRow * size + firstColumn];
                    } else {
                        int seed = branchSeed;
                        int step = seed + 45;
                        branchState = step % 128;
                        int leftFirstColumn = (firstColumn + size - 1) % size;
                        int leftSecondColumn = (secondColumn + size - 1) % size;
                        result[index] = table[firstRow * size + leftFirstColumn];
                        result[pair] = table[secondRow * size + leftSecondColumn];
                        step = seed + 125;
                        branchState = step % 128;
                    }
                } else {
                    result[index] = (char) (first - shift);
                    result[pair] = (char) (second - shift);
                }
                index += 2;
                int step = branchSeed + 5;
                branchState = step % 128;
            }
        }
        return new String(result);
    }

    private static CardData.CardEntry createEntry(CardData data, XmlPullParser parser, String asset) throws PaymentException {
        try {
            int seed = branchState;
            int part;
            int mix;
            int next = (seed & ~0x63 | ~seed & 0x63) - ~((seed & 0x63) << 1) - 1;
            int state;
            branchSeed = next % 128;
            String parserClass;
            if (next % 2 == 0) {
                parserClass = decodeGrid("", (byte) 100, 28).intern();
            } else {
                parserClass = decodeGrid("", (byte) 59, 114).intern();
            }
            if (data == null) {
                throw new PaymentException(114, null);
            }
            if (parser == null) {
                throw new PaymentException(115, null);
            }
            if (TextUtils.isEmpty(asset)) {
                throw new PaymentException(116, null);
            }
            seed = branchSeed;
            next = (seed & ~0x79 | ~seed & 0x79) + ((seed & 0x79) << 1);
            branchState = next % 128;
            next = (seed & 0x7d) + (seed | 0x7d);
            branchState = next % 128;
            boolean evenStep = next % 2 == 0;
            Map<String, String> primaryAttributes = null;
            Map<String, String> secondaryAttributes = null;
            Map<String, String> tertiaryAttributes = null;
            try {
                int eventType;
                try {
                    if (evenStep) {
                        eventType = ((Integer) Class.forName(parserClass)
                                .getMethod(decodeGrid("", (byte) 78, 101).intern(), null).invoke(parser, null)).intValue();
                    } else {
                        eventType = ((Integer) Class.forName(parserClass)
                                .getMethod(decodeGrid("", (byte) 126, 12).intern(), null).invoke(parser, null)).intValue();
                    }
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                boolean closed = false;
                while (!closed) {
                    state = branchState;
                    next = (state ^ 0x49) + ((state & 0x49) << 1);
                    branchSeed = next % 128;
                    if (eventType == 2) {
                        next = ((state | 9) << 1) - (state & ~9 | ~state & 9);
                        seed = next % 128;
                        branchSeed = seed;
                        part = seed & 5;
                        mix = -(-(seed | 5));
                        next = (part ^ mix) + ((mix & part) << 1);
                        branchState = next % 128;
                        String name;
                        try {
                            name = (String) Class.forName(parserClass)
                                    .getMethod(decodeGrid("", (byte) 66, 7).intern(), null).invoke(parser, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        tag: {
                            if (!decodeShift(7, true, "", 3, 300).intern().equalsIgnoreCase(name)) {
                                seed = branchState;
                                part = seed & 0x5b;
                                mix = seed | 0x5b;
                                next = (part & mix) + (part | mix);
                                branchSeed = next % 128;
                                boolean matched;
                                if (next % 2 != 0) {
                                    matched = decodeShift(5, true, "", 4, 29712).intern().equalsIgnoreCase(name);
                                } else {
                                    matched = decodeShift(4, true, "", 4, 305).intern().equalsIgnoreCase(name);
                                }
                                if (!matched && !decodeShift(7, true, "", 4, 306).intern().equalsIgnoreCase(name)) {
                                    break tag;
                                }
                            }
                            String keyName = decodeShift(4, false, "", 2, 302).intern();
                            seed = branchState;
                            next = (seed ^ 0x47) + ((seed & 0x47) << 1);
                            seed = next % 128;
                            branchSeed = seed;
                            next = (~seed & 0x1f | seed & ~0x1f) + ((seed & 0x1f) << 1);
                            branchState = next % 128;
                            String key;
                            try {
                                Object[] arguments = {null, keyName};
                                key = (String) Class.forName(parserClass)
                                        .getMethod(decodeShift(17, true, "", 5, 302).intern(), String.class, String.class)
                                        .invoke(parser, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String valueName = decodeGrid("", (byte) 63, 5).intern();
                            seed = branchState;
                            part = (seed ^ 0x33 | seed & 0x33) << 1;
                            mix = -(~seed & 0x33 | seed & ~0x33);
                            next = (part ^ mix) + ((mix & part) << 1);
                            branchSeed = next % 128;
                            String value;
                            try {
                                Object[] arguments = {null, valueName};
                                value = (String) Class.forName(parserClass)
                                        .getMethod(decodeShift(17, true, "", 5, 302).intern(), String.class, String.class)
                                        .invoke(parser, arguments);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (value == null) {
                                throw new PaymentException(125, null);
                            }
                            seed = branchState;
                            part = (seed ^ 0x2a) + ((seed & 0x2a) << 1);
                            next = ~part + ((part & ~0) << 1);
                            branchSeed = next % 128;
                            if (value.trim().length() == 0) {
                                throw new PaymentException(125, null);
                            }
                            if (key == null) {
                                throw new PaymentException(125, null);
                            }
                            seed = branchSeed;
                            part = ((seed | 0x20) << 1) - (seed ^ 0x20);
                            next = ~part + ((part & ~0) << 1);
                            branchState = next % 128;
                            if (key.trim().length() == 0) {
                                throw new PaymentException(125, null);
                            }
                            if (decodeShift(7, true, "", 3, 300).intern().equalsIgnoreCase(name)) {
                                seed = branchState;
                                part = seed & 0xd;
                                mix = -(-(seed ^ 0xd | part));
                                next = (part ^ mix) + ((mix & part) << 1);
                                branchSeed = next % 128;
                                if (primaryAttributes == null) {
                                    primaryAttributes = new HashMap<>();
                                    seed = branchSeed;
                                    part = seed & 0x75;
                                    mix = (seed | 0x75) & ~part;
                                    part = -(-(part << 1));
                                    next = (mix & part) + (mix | part);
                                    branchState = next % 128;
                                }
                                primaryAttributes.put(key, value);
                                seed = branchState;
                                next = ((seed ^ 0x19 | seed & 0x19) << 1) - (~seed & 0x19 | seed & ~0x19);
                                branchSeed = next % 128;
                            } else if (decodeShift(4, true, "", 4, 305).intern().equalsIgnoreCase(name)) {
                                seed = branchState;
                                next = (seed ^ 0x73) + ((seed & 0x73) << 1);
                                branchSeed = next % 128;
                                if (next % 2 != 0) {
                                    ((CardParser) null).baseHashCode();
                                    throw null;
                                }
                                if (secondaryAttributes == null) {
                                    secondaryAttributes = new HashMap<>();
                                    part = branchState + 119 - 1;
                                    next = ((part | 0xffffffff) << 1) - ~part;
                                    branchSeed = next % 128;
                                }
                                secondaryAttributes.put(key, value);
                                seed = branchState;
                                next = (seed & 0x17) + (seed | 0x17);
                                branchSeed = next % 128;
                            } else if (decodeShift(7, true, "", 4, 306).intern().equalsIgnoreCase(name)) {
                                seed = branchSeed;
                                part = seed & 1;
                                mix = (seed | 1) & ~part;
                                part = part << 1;
                                next = ((mix | part) << 1) - (mix ^ part);
                                branchState = next % 128;
                                if (tertiaryAttributes == null) {
                                    tertiaryAttributes = new HashMap<>();
                                    seed = branchSeed;
                                    next = ((seed ^ 3 | seed & 3) << 1) - (~seed & 3 | seed & ~3);
                                    branchState = next % 128;
                                }
                                tertiaryAttributes.put(key, value);
                                seed = branchState;
                                part = seed & 0x6d;
                                mix = (seed | 0x6d) & ~part;
                                part = part << 1;
                                next = (mix ^ part) + ((mix & part) << 1);
                                branchSeed = next % 128;
                            }
                        }
                    } else if (eventType == 3) {
                        next = (state & ~0x77 | ~state & 0x77) - ~-(-((state & 0x77) << 1)) - 1;
                        seed = next % 128;
                        branchSeed = seed;
                        next = (seed & 0x4b) + (seed | 0x4b);
                        branchState = next % 128;
                        String name;
                        try {
                            name = (String) Class.forName(parserClass)
                                    .getMethod(decodeGrid("", (byte) 66, 7).intern(), null).invoke(parser, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // The entry ends with the closing tag of the requested asset.
                        if (asset.equalsIgnoreCase(name)) {
                            seed = branchState;
                            next = seed + 43;
                            branchSeed = next % 128;
                            next = (seed & 0x14) + (seed | 0x14) - 1;
                            branchSeed = next % 128;
                            closed = true;
                        }
                    }
                    if (!closed) {
                        eventType = parser.next();
                    }
                    seed = branchSeed;
                    next = (seed & 0x5c) + (seed | 0x5c) - 1;
                    branchState = next % 128;
                }
            } catch (XmlPullParserException e) {
                throw new PaymentException(109, null);
            } catch (IOException e) {
                throw new PaymentException(110, null);
            }
            state = branchState;
            next = ((state ^ 0x75 | state & 0x75) << 1) - (state & ~0x75 | ~state & 0x75);
            branchSeed = next % 128;
            part = state & ~1 | ~state & 1;
            mix = (state & 1) << 1;
            next = ((part | mix) << 1) - (part ^ mix);
            branchSeed = next % 128;
            CardData.CardEntry entry;
            entries: {
                if (primaryAttributes == null) {
                    state += 11;
                    next = state - 1 - 0 - 1;
                    seed = next % 128;
                    branchSeed = seed;
                    if (secondaryAttributes == null) {
                        part = (seed & 8) + (seed | 8);
                        next = ~part + ((part & ~0) << 1);
                        branchState = next % 128;
                        if (tertiaryAttributes == null) {
                            entry = null;
                            break entries;
                        }
                    }
                }
                entry = data.new CardEntry();
                if (primaryAttributes != null) {
                    seed = branchSeed;
                    part = seed & 0x63;
                    mix = (seed | 0x63) & ~part;
                    part = -(-(part << 1));
                    next = ((mix | part) << 1) - (mix ^ part);
                    branchState = next % 128;
                    entry.putAttributes(CardData.AttributeGroup.PRIMARY, primaryAttributes);
                    seed = branchSeed;
                    part = seed & 0x19;
                    mix = -(-(seed | 0x19));
                    next = (part & mix) + (mix | part);
                    branchState = next % 128;
                }
                if (secondaryAttributes != null) {
                    seed = branchState;
                    next = (seed & 0x14) + (seed | 0x14) - 0 - 1;
                    branchSeed = next % 128;
                    entry.putAttributes(CardData.AttributeGroup.SECONDARY, secondaryAttributes);
                    seed = branchSeed;
                    part = seed & 0x27;
                    mix = 0x27 | seed;
                    next = ((part | mix) << 1) - (mix ^ part);
                    branchState = next % 128;
                }
                if (tertiaryAttributes != null) {
                    seed = branchState;
                    part = (seed ^ 0x37 | seed & 0x37) << 1;
                    mix = -(~seed & 0x37 | seed & ~0x37);
                    next = (part ^ mix) + ((mix & part) << 1);
                    branchSeed = next % 128;
                    entry.putAttributes(CardData.AttributeGroup.TERTIARY, tertiaryAttributes);
                    seed = branchState;
                    next = (seed & 0x7d) + (seed | 0x7d);
                    branchSeed = next % 128;
                }
            }
            seed = branchSeed;
            next = (seed ^ 0x4b) + ((seed & 0x4b) << 1);
            branchState = next % 128;
            return entry;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int baseHashCode() {
        return super.hashCode();
    }
}
