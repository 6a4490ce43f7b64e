// Stand-in for the ironSource SDK: source of the extra fields d merges under the caller's properties of each event.
package com.ironsource.mediationsdk.adunit.b;

import java.util.Map;

public interface c {

    Map<String, Object> a(b event);
}
