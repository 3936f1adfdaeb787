// Stand-in for the app's backend server (onehour_gateway): one uploaded file part.
package gateway;

/** A file part of a multipart request, kept in Store.files under storedName. */
public final class Upload {
    public final String field, fileName, storedName;
    public final byte[] data;

    Upload(String field, String fileName, String storedName, byte[] data) {
        this.field = field;
        this.fileName = fileName;
        this.storedName = storedName;
        this.data = data;
    }
}
