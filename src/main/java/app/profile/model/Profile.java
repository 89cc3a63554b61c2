/*
 * Mutable holder for one person's contact details, plus a nickname and a session id. Every field
 * is public, and most are also reachable through setters and getters. toString prints only the
 * seven contact fields.
 */
package app.profile.model;

import app.strings.decoder.runtime.internal.StringCodec;
import app.strings.decoder.runtime.internal.TextCodec;

public class Profile {
    public String name;
    public String email;
    public String phone;
    public String address;
    public String city;
    public String country;
    public String zip;
    /**
     * nickname and sessionId have setters but no getters and are left out of toString, so they can
     * be read only through the public fields.
     */
    public String nickname;
    public String sessionId;

    /**
     * The no-argument constructor leaves every field null, while the other constructor sets only
     * name.
     */
    public Profile() {
    }

    public Profile(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Each field follows a segment produced by a codec call and is closed by a single quote;
        // null fields appear as the text null.
        return TextCodec.decode(new byte[]{}, 48) + name + "'" +
                TextCodec.decode(new byte[]{}, 113) + email + "'" +
                TextCodec.decode(new byte[]{}, 159) + phone + "'" +
                TextCodec.decode(new byte[]{}, 14) + address + "'" +
                TextCodec.decode(new byte[]{}, 238) + city + "'" +
                StringCodec.decode(new byte[]{}, 240) + country + "'" +
                TextCodec.decode(new byte[]{}, 34) + zip + "'}";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


}
