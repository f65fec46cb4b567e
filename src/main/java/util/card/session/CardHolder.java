/*
 * Holds a card holder's name, mobile phone number and residency address, with only getters
 * declared. Each field carries a FieldAlias name; for the phone and address fields that name
 * differs from the Java field name.
 */
package util.card.session;

import util.annotations.FieldAlias;

public class CardHolder {

    @FieldAlias(name = "cardHolderName")
    private String cardHolderName;

    /**
     * The alias mobilePhoneNumber, not phoneNumber, is the name this field goes by under
     * FieldAlias.
     */
    @FieldAlias(name = "mobilePhoneNumber")
    private String phoneNumber;

    /**
     * The alias here is residencyAddress, and the value is the nested Address type below.
     */
    @FieldAlias(name = "residencyAddress")
    private Address address;

    public final String getCardHolderName() {
        return this.cardHolderName;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final Address getAddress() {
        return this.address;
    }

    public static final class Address {
        @FieldAlias(name = "line1")
        private String line1;

        @FieldAlias(name = "line2")
        private String line2;

        @FieldAlias(name = "city")
        private String city;

        @FieldAlias(name = "state")
        private String state;

        @FieldAlias(name = "zipCode")
        private String zipCode;

        @FieldAlias(name = "countryCode")
        private String countryCode;

        /**
         * getAddress1 and getAddress2 return line1 and line2; the getter names do not match the
         * field or alias names.
         */
        public String getAddress1() {
            return this.line1;
        }

        public String getAddress2() {
            return this.line2;
        }

        public String getCity() {
            return this.city;
        }

        public String getState() {
            return this.state;
        }

        public String getZipCode() {
            return this.zipCode;
        }

        public String getCountryCode() {
            return this.countryCode;
        }
    }
}
