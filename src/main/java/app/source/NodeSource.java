/*
 * Wraps a DOM Node as a Source; the constructor accepts a boolean argument but does not store it.
 */
package app.source;

import org.w3c.dom.Node;

public class NodeSource implements Source {
   public final Node root;

   public NodeSource(Node root, boolean ignored) {
      this.root = root;
   }

   public Node getRoot() {
      return this.root;
   }
}
