/*
 * Lets an HttpCookie, which is not Serializable, go through Java serialization. The cookie field
 * is transient. writeObject writes its attributes one after another in a fixed order, and
 * readObject builds a new HttpCookie by reading them back in exactly that order.
 */
package ir.telvotec.vms.api;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.HttpCookie;

/**
 * Serializable form of an HttpCookie, for PersistentCookieStore. Every field the cookie has is
 * written and read back.
 */
public class SerializableHttpCookie implements Serializable {

    /**
     * Kept fixed so cookies that are already stored still deserialize; changing the order or types
     * written below makes those streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    private transient HttpCookie cookie;

    public SerializableHttpCookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public HttpCookie getCookie() {
        return cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getCommentURL());
        out.writeObject(cookie.getDomain());
        // maxAge is a long written as a primitive, so readObject must call readLong at the same
        // position.
        out.writeLong(cookie.getMaxAge());
        out.writeObject(cookie.getPath());
        out.writeObject(cookie.getPortlist());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.getSecure());
        out.writeBoolean(cookie.isHttpOnly());
        out.writeBoolean(cookie.getDiscard());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // The constructor needs the name and value, which is why they are written first. The two
        // reads run left to right, name then value, and every later read must match writeObject's
        // order.
        cookie = new HttpCookie((String) in.readObject(), (String) in.readObject());
        cookie.setComment((String) in.readObject());
        cookie.setCommentURL((String) in.readObject());
        cookie.setDomain((String) in.readObject());
        cookie.setMaxAge(in.readLong());
        cookie.setPath((String) in.readObject());
        cookie.setPortlist((String) in.readObject());
        cookie.setVersion(in.readInt());
        cookie.setSecure(in.readBoolean());
        cookie.setHttpOnly(in.readBoolean());
        cookie.setDiscard(in.readBoolean());
    }
}
