/*
 * Parses script function calls from the "name" field of a JSON object and carries out tid binding
 * calls. parseFunctions splits that string on semicolons, keeps entries whose CallType is not
 * None, and attaches each entry's argument array from splitArguments. handleTidCall acts only on a
 * call whose three arguments are tid, a key and a value.
 */
package app.script;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tidsource.TidProvider;

import tidstore.TidManager;

public class FunctionCall {
    public CallType type;
    public String[] arguments;

    public FunctionCall(String functionStr, CallType callType) {
        type = callType;
    }

    public CallType getType() {
        return type;
    }

    public String[] getArguments() {
        return arguments;
    }

    public static List<FunctionCall> parseFunctions(JSONObject data) {
        List<FunctionCall> calls = new ArrayList<>();

        if (data == null) return calls;

        String name = data.optString("name", "");

        String[] functions = splitFunctionList(name);

        // A null object, a missing name, or an empty name all yield an empty list.
        if (functions == null) return calls;

        for (int i = 0; i < functions.length; i++) {
            CallType type = CallType.fromName(functions[i]);
            if (type != CallType.None) {
                FunctionCall call = new FunctionCall(functions[i], type);
                // arguments stays null when the entry lacks a properly ordered pair of brackets.
                call.arguments = splitArguments(functions[i]);
                calls.add(call);
            }
        }

        return calls;
    }

    public static String[] splitArguments(String str) {
        List<String> callArgs = new ArrayList<>();

        // Example: for bind('tid', 'k', 'v') the text between the first ( and the last ) is 'tid',
        // 'k', 'v'. Splitting it gives "'tid", "k" and "v'", and stripping the quote characters
        // leaves tid, k and v.
        int leftBracket = str.indexOf('(');
        int rightBracket = str.lastIndexOf(')');

        if (leftBracket == -1 || rightBracket == -1 || rightBracket <= leftBracket)
            return null;

        str = str.substring(leftBracket + 1, rightBracket);

        // A limit of -1 keeps trailing empty pieces, so an empty bracket pair such as f() yields
        // one empty argument.
        String[] subStr = str.split("' *, *'", -1);

        for (String part : subStr) {
            // Every single and double quote is removed, including any inside an argument's value.
            callArgs.add(part.trim().replaceAll("'", "").replaceAll("\"", ""));
        }

        return callArgs.toArray(new String[0]);
    }

    public static String[] splitFunctionList(String str) {
        if (!TextUtils.isEmpty(str)) {
            // The default split drops trailing empty strings, so "a;b;" gives two entries, while
            // "a;;b" keeps an empty middle entry.
            String[] array = str.split(";");
            return array;
        }

        return null;
    }

    public static void handleTidCall(FunctionCall call) {
        String[] args = call.getArguments();
        // Calls with any number of arguments other than three are ignored.
        if (args.length != 3) return;
        if (TextUtils.equals("tid", args[0])) {
            TidManager tid = TidManager.of(TidProvider.instance().getTid());
            // The binding is skipped if the key or the value is empty.
            if (TextUtils.isEmpty(args[1]) || TextUtils.isEmpty(args[2])) return;
            tid.bind(args[1], args[2]);
        }
    }
}
