/*
 * Empty class with no fields or methods of its own.
 */
package app.login.callback;

public final class LoginSuccessEvent {
}
