/*
 * Wraps each Gson type adapter so that a JsonSyntaxException while reading a value yields null
 * instead of failing the whole parse. create fetches the adapter Gson would otherwise use and
 * returns a wrapper. The wrapper's write delegates unchanged. Its read catches the error, skips
 * the token at the reader's current position with skipValue, and returns null.
 */
package app.http;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class LenientAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value)
                    throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in)
                    throws IOException {
                try {
                    return delegate.read(in);
                } catch (JsonSyntaxException e) {
                    // The reader must move past the rejected value so the enclosing object can
                    // keep parsing. For example, if a string arrives where an object is expected
                    // and the delegate throws before consuming it, the string is consumed here and
                    // read returns null.
                    skipValue(in);
                    return null;
                }
            }

            public final void skipValue(JsonReader in)
                    throws IOException {
                // Does nothing when the current array or object has no further element.
                if (in.hasNext()) {
                    JsonToken peek = in.peek();
                    switch (peek) {
                        case BEGIN_ARRAY:
                            in.beginArray();
                            while (in.hasNext()) {
                                skipValue(in);
                            }
                            in.endArray();
                            break;

                        case BEGIN_OBJECT:
                            in.beginObject();
                            while (in.hasNext()) {
                                skipValue(in);
                            }
                            in.endObject();
                            break;

                        case BOOLEAN:
                            in.nextBoolean();
                            break;

                        case END_ARRAY:
                            in.endArray();
                            break;

                        case END_OBJECT:
                            in.endObject();
                            break;

                        // A property name is consumed together with its value, so the pair is
                        // skipped as one unit.
                        case NAME:
                            in.nextName();
                            skipValue(in);
                            break;

                        // nextString also accepts number tokens, so one call covers both kinds.
                        case NUMBER:
                        case STRING:
                            in.nextString();
                            break;

                        case NULL:
                        default:
                            in.nextNull();
                            break;

                    }
                }
            }

        };
    }
}
