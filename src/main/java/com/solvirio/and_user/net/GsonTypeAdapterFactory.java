/*
 * Makes Gson reads tolerant of JSON values whose shape does not match the Java type. create wraps
 * the adapter Gson would otherwise choose for the requested type. Writes pass straight through,
 * and a read that throws JsonSyntaxException skips the unmatched value and yields null rather than
 * aborting the whole document.
 */
package com.solvirio.and_user.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class GsonTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
        // Passing this factory to getDelegateAdapter skips it during lookup, so the wrapper never
        // wraps itself.
        final TypeAdapter<T> adapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            public void write(JsonWriter out, T value) throws IOException {
                adapter.write(out, value);
            }

            public T read(JsonReader in) throws IOException {
                try {
                    return adapter.read(in);
                } catch (JsonSyntaxException e) {
                    // if the declared type in the json is different from the java type
                    // for example
                    // declared 'a':{"b":1}
                    // java type String a;
                    // JsonReader Object -> String
                    // JsonToken in json is JsonToken.BEGIN_OBJECT
                    // java JsonToken is JsonToken.STRING
                    // it will throw JsonSyntaxException
                    // so read the json object and skip it.
                    consumeNext(in);
                    return null;
                }
            }

            // Consumes one JSON value at the reader's position, recursing into arrays and objects
            // until their matching end token.
            private void consumeNext(JsonReader in) throws IOException {
                // hasNext is false at the end of an array, object or document, so there is nothing
                // to skip.
                if (!in.hasNext()) {
                    return;
                }
                JsonToken token = in.peek();
                switch (token) {
                    case STRING:
                    case NUMBER:
                        // nextString also accepts number tokens, so one call skips both kinds.
                        in.nextString();
                        break;
                    case BOOLEAN:
                        in.nextBoolean();
                        break;
                    // A name is only half of an object entry, so its value is skipped as well to
                    // keep the reader aligned.
                    case NAME:
                        in.nextName();
                        consumeNext(in);
                        break;
                    case BEGIN_ARRAY:
                        in.beginArray();
                        while (in.hasNext()) consumeNext(in);
                        in.endArray();
                        break;
                    case END_ARRAY:
                        in.endArray();
                        break;
                    case BEGIN_OBJECT:
                        in.beginObject();
                        while (in.hasNext()) consumeNext(in);
                        in.endObject();
                        break;
                    case END_OBJECT:
                        in.endObject();
                        break;
                    case NULL:
                    default:
                        in.nextNull();
                }

            }
        };
    }
}
