/*
 * Checks how ResponseTransformers turns a PageResult's success flag and result code into either
 * the value or an exception. It also checks how PageResult derives its next page key and how
 * LenientAdapterFactory handles values of the wrong type. result() builds a result whose message
 * is "msg" plus its code, so a thrown message can be traced back to its input. failure() pushes a
 * single result through pageResultTransformer and returns the first error. These are plain JUnit
 * tests with no Android runtime.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.util.Arrays;

import exception.NeedLoginException;
import io.reactivex.Flowable;
import network.ServerException;

public class ResponseTransformersTest {

    private static PageResult<Object> result(boolean success, int code) {
        PageResult<Object> r = new PageResult<>();
        r.setSuccess(success);
        r.setResultCode(code);
        // For example, result(false, 500) carries the message "msg500".
        r.setResultMsg("msg" + code);
        return r;
    }

    private static Throwable failure(PageResult<Object> r) {
        // Flowable.just emits synchronously, so the error is already recorded when test() returns
        // and no waiting is needed.
        return Flowable.just(r).compose(ResponseTransformers.<Object>pageResultTransformer())
                .test().errors().get(0);
    }

    @Test
    public void resultCodesMapToErrors() throws Exception {
        PageResult<Object> ok = result(true, 200);
        // On success checkResult hands back the very same object.
        assertEquals(ok, ResponseTransformers.checkResult(ok));
        Flowable.just(ok).compose(ResponseTransformers.<Object>pageResultTransformer())
                .test().assertValue(ok);

        // Codes 400 and 405 keep their own code in the ServerException.
        assertEquals(400, ((ServerException) failure(result(false, 400))).getCode());
        assertEquals(405, ((ServerException) failure(result(false, 405))).getCode());
        ServerException other = (ServerException) failure(result(false, 500));
        // Any other failing code, 500 here, becomes code 5 but keeps the server's message.
        assertEquals(5, other.getCode());
        assertEquals("msg500", other.getMessage());
        // success false with code 200 fails checkResult but passes checkResultCode
        assertEquals(5, ((ServerException) failure(result(false, 200))).getCode());
        // checkResultCode looks only at the code, so success false with code 200 passes it.
        assertEquals(200, ResponseTransformers.checkResultCode(result(false, 200)).getResultCode());
        try {
            ResponseTransformers.checkResult(null);
            fail();
        } catch (ServerException e) {
            // A null result fails with code 3.
            assertEquals(3, e.getCode());
        }
    }

    @Test
    public void reLoginCode() {
        Throwable t = failure(result(false, 102));
        // Code 102 is raised as NeedLoginException rather than ServerException.
        assertTrue(t instanceof NeedLoginException);
        assertEquals(102, ((NeedLoginException) t).getCode());
    }

    @Test
    public void nextPageKey() {
        PageResult<Object> r = result(true, 200);
        r.setPageSize(2);
        r.setCurrentPageNo(1);
        r.setPages(3);
        // Page 1 of 3 gives next key 2.
        assertEquals(Integer.valueOf(2), r.getNextPageKey());
        r.setCurrentPageNo(3);
        r.setResultData(Arrays.asList("a", "b"));
        // On page 3 of 3, a full page (2 items with pageSize 2) still gives next key 4.
        assertEquals(Integer.valueOf(4), r.getNextPageKey());
        r.setResultData(Arrays.asList("a"));
        // A short page (1 item with pageSize 2) gives null, meaning no further page.
        assertNull(r.getNextPageKey());
    }

    static class Item {
        /**
         * Gson fills these package-private fields by reflection, so no accessors are needed.
         */
        Integer count;
        String name;
    }

    @Test
    public void lenientParsingSkipsBadValues() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new LenientAdapterFactory()).create();
        Item item = gson.fromJson("{\"count\":\"many\",\"name\":\"coat\"}", Item.class);
        // "many" cannot be read as an Integer, so count is left null while name still parses.
        assertNull(item.count);
        assertEquals("coat", item.name);
        Long[] ids = gson.fromJson("[1,\"x\",3]", Long[].class);
        // The bad element becomes null in place, so 1 and 3 keep their positions.
        assertEquals(Arrays.asList(1L, null, 3L), Arrays.asList(ids));
    }
}
