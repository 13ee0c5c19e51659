// Stand-in for the ads SDK's banner listener (the SDK is not served): e() when an ad is loaded.
package u2;

public abstract class b_2 {

	public void e() {

	}

	public void f() {

	}
}
