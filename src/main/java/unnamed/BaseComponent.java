/*
 * Abstract base component; the marker constructor only forwards to the no-argument one.
 */
package unnamed;

public abstract class BaseComponent extends AbstractComponent implements ComponentContract {
  public BaseComponent(ConstructorMarker marker) {
    this();
  }

  public BaseComponent() {}
}
