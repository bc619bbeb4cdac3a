// Stand-in for XRouter (com.xuexiang:xrouter), not served: an injector of @AutoWired fields.
package com.xuexiang.xrouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
