package util.h.xy.loader;

import util.keyset.IssuerLogin;
import util.keyset.ObjectList;

/**
 * <h3>功能描述</h3>
 * 按槽位存放的五个列表及标志位
 * <p>
 * <h3>相关API</h3>
 * {@link LoaderException}
 * </p>
 */
public final class Options {

    public final int flags;
    public final ObjectList<IssuerLogin> first;
    public final ObjectList<IssuerLogin> second;
    public final ObjectList<IssuerLogin> third;
    public final ObjectList<IssuerLogin> fourth;
    public final ObjectList<IssuerLogin> fifth;

    private Options(int flags, ObjectList<IssuerLogin> first, ObjectList<IssuerLogin> second,
                    ObjectList<IssuerLogin> third, ObjectList<IssuerLogin> fourth, ObjectList<IssuerLogin> fifth) {
        this.flags = flags;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public static final class Builder {

        private int flags;
        private ObjectList<IssuerLogin> first;
        private ObjectList<IssuerLogin> second;
        private ObjectList<IssuerLogin> third;
        private ObjectList<IssuerLogin> fourth;
        private ObjectList<IssuerLogin> fifth;

        public final Builder setSlot(int slotNum, ObjectList<IssuerLogin> itemArray) throws LoaderException {
            if (!isKnownFlag(slotNum)) {
                throw new LoaderException(119, null);
            }
            switch (slotNum) {
                case SLOT_FIRST:
                    first = itemArray;
                    break;
                case SLOT_SECOND:
                    second = itemArray;
                    break;
                case SLOT_THIRD:
                    third = itemArray;
                    break;
                case SLOT_FOURTH:
                    fourth = itemArray;
                    break;
                case SLOT_FIFTH:
                    fifth = itemArray;
                    break;
                default:
                    break;
            }
            return this;
        }

        public final Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        // Each set list is copied into the built Options
        public final Options build() {
            return new Options(flags,
                    first != null ? first.copy() : null,
                    second != null ? second.copy() : null,
                    third != null ? third.copy() : null,
                    fourth != null ? fourth.copy() : null,
                    fifth != null ? fifth.copy() : null);
        }

        private boolean isKnownFlag(int slotNum) {
            boolean result = false;
            switch (slotNum) {
                case SLOT_FIRST:
                case SLOT_SECOND:
                case SLOT_THIRD:
                case SLOT_FOURTH:
                case SLOT_FIFTH:
                    result = true;
                    break;
                default:
                    break;
            }
            return result;
        }
    }

    /**
     * 存放于第一个槽位
     */
    private static final int SLOT_FIRST = 65536;
    /**
     * 存放于第二个槽位
     */
    private static final int SLOT_SECOND = 131072;
    /**
     * 存放于第三个槽位
     */
    private static final int SLOT_THIRD = 262144;
    /**
     * 存放于第四个槽位
     */
    private static final int SLOT_FOURTH = 524288;
    /**
     * 存放于第五个槽位
     */
    private static final int SLOT_FIFTH = 1048576;
}
