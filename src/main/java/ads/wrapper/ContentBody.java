/*
 * Abstract body type that writes its bytes to an okio sink, with factories that wrap a string or a
 * byte range as an in-memory body. The string factory settles the charset, encodes the text and
 * hands the bytes to the byte factories. The range factory returns an anonymous body that reports
 * the slice length and writes exactly that slice.
 */
package ads.wrapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import okio.BufferedSink;

public abstract class ContentBody {

    public abstract ContentType contentType();

    public long contentLength() throws IOException {
        // -1 means the length is not known in advance; the in-memory bodies from create override
        // it with their byte count.
        return -1;
    }

    public abstract void writeTo(BufferedSink sink) throws IOException;

    public static ContentBody create(final ContentType contentType, final String content) {
        Charset charset = BodyUtil.UTF_8;
        ContentType finalContentType = contentType;
        if (contentType != null) {
            charset = contentType.charset();
            // A type without a charset gets "; charset=utf-8" appended to its string form, so the
            // declared type matches the UTF-8 encoding actually used; a null type also encodes as
            // UTF-8 but stays null.
            if (charset == null) {
                charset = BodyUtil.UTF_8;
                finalContentType = ContentType.parse(contentType + "; charset=utf-8");
            }
        }
        final byte[] bytes = content.getBytes(charset);
        return create(finalContentType, bytes);
    }

    public static ContentBody create(ContentType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    public static ContentBody create(final ContentType contentType, final byte[] content,
                                      final int offset, final int byteCount) {
        Objects.requireNonNull(content, "content == null");
        BodyUtil.checkOffsetAndCount(content.length, offset, byteCount);
        return new ContentBody() {
            @Override
            public ContentType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The array is captured rather than copied, so changes made to it after create
                // appear in what is written.
                sink.write(content, offset, byteCount);
            }
        };
    }
}
