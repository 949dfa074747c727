/*
 * Abstract base holding a private LoginCallback instance that overrides no methods.
 */
package app.login3;

import callback.LoginCallback;

public abstract class BaseLoginMode {
	private LoginCallback listener = new LoginCallback() {
	};
}
