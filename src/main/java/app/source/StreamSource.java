/*
 * Wraps an InputStream as a Source, with an optional URI and MIME type. Both constructors reject a
 * null stream, and the stream field is final. The uri and mimeType fields stay null unless the
 * three-argument constructor sets them, and they remain public and writable afterwards.
 */
package app.source;

import java.io.InputStream;

public class StreamSource implements Source {
   public String mimeType;
   public final InputStream octetStream;
   public String uri;

   public StreamSource(InputStream octetStream) {
      if (octetStream == null) {
         throw new NullPointerException("octetStream is null");
      }
      this.octetStream = octetStream;
   }

   public StreamSource(InputStream octetStream, String uri, String mimeType) {
      if (octetStream == null) {
         throw new NullPointerException("octetStream is null");
      }
      this.octetStream = octetStream;
      this.uri = uri;
      this.mimeType = mimeType;
   }

   public String getMimeType() {
      return this.mimeType;
   }

   public InputStream getOctetStream() {
      return this.octetStream;
   }

   public String getURI() {
      return this.uri;
   }
}
