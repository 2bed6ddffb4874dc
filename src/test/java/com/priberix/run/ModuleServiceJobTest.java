/*
 * Registers CartService instances into modules through ModuleLifeCycle.init and calls them with
 * GARun.run by module, service and method name. Each call returns its result as text: 5 for an
 * int, blocked with its quotes for a string, and null when nothing matches. The second test puts a
 * GARunInterceptor in front of one module. The third starts the whole app through AppStart and
 * drives MainRunService, which reaches the main module the same way.
 */
package com.priberix.run;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priberix.framework.module.MainRunService;
import com.priberix.module.ModuleLifeCycle;
import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A module registers its services in init; GARun then calls their annotated methods by name
 * (as H5 pages do through GalleonJS), unless the module's interceptor answers first.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleServiceJobTest {

    @ServiceClass
    public static class CartService {
        /**
         * Instance state kept between calls, so floatSmartCart changes what isSmartCartFloating
         * returns later.
         */
        boolean floating;

        @ServiceMethod
        public int add(int a, long b) {
            return a + (int) b;
        }

        @ServiceMethod
        public boolean isSmartCartFloating() {
            return floating;
        }

        @ServiceMethod
        public void floatSmartCart() {
            floating = true;
        }

        public String notAService() {
            return "hidden";
        }
    }

    /**
     * Wraps the service in a module whose init registers it; the tests call GARun right after
     * registerModule with no other step.
     */
    private static void register(final String module, final String service, final Object instance) {
        GAServices.registerModule(module, new ModuleLifeCycle() {
            @Override
            public void init() {
                GAServices.registService(module, service, instance.getClass(), instance);
            }

            @Override
            public void onDestroy() {
            }
        });
    }

    @Test
    public void registeredServiceMethodsRunByName() {
        register("moduleCart", "CartService", new CartService());

        // JSON numbers arrive as Double and are narrowed to the declared parameter types.
        assertEquals("5", GARun.run("moduleCart", "CartService", "add()", new Object[]{2.0, 3.0}));
        // Above, add() with its parentheses still reaches add, and 2.0 plus 3.0 gives 5. A method
        // without @ServiceMethod answers null, like an unknown service or module below.
        assertEquals("null", GARun.run("moduleCart", "CartService", "notAService", null));
        assertEquals("null", GARun.run("moduleCart", "NoSuchService", "add", new Object[]{1.0, 1.0}));
        assertEquals("null", GARun.run("noSuchModule", "CartService", "add", new Object[]{1.0, 1.0}));
    }

    @Test
    public void interceptorAnswersBeforeTheService() {
        register("moduleGate", "CartService", new CartService());
        GAServices.setInterceptor("moduleGate", new GARunInterceptor() {
            @Override
            public GARunInterceptResult handleIntercept(String serviceName, String methodName, Object[] params) {
                GARunInterceptResult result = new GARunInterceptResult();
                // Intercepts only add, so every other method falls through to the service itself.
                result.isIntercept = "add".equals(methodName);
                // The String result comes back quoted, as JSON text.
                result.result = "blocked";
                return result;
            }
        });

        assertEquals("\"blocked\"", GARun.run("moduleGate", "CartService", "add", new Object[]{1.0, 1.0}));
        // Not intercepted, so the service itself answers false.
        assertEquals("false", GARun.run("moduleGate", "CartService", "isSmartCartFloating", null));
    }

    @Test
    @Config(instrumentedPackages = StandInSetting.SANDBOX)
    public void framePagesReachTheMainModuleThroughGARun() throws Exception {
        // the app's start registers the main module; its main page floats the smart cart
        AppStart.launch();
        // After launch, MainRunService is expected to reach the main module's services through
        // GARun.
        MainRunService main = MainRunService.getInstance();
        assertFalse(main.isSmartCartFloating());

        main.floatSmartCart();
        // Runs the main looper for about 500 ms so the call has taken effect before the check.
        AppStart.idle(500);
        assertTrue(main.isSmartCartFloating());
        // methods the main service does not offer answer "null", read as false
        assertFalse(main.isGroupCartFloating());
    }
}
