/*
 * Builds a "Name{a, b}" string from a chain of LinkedNode values that starts at a placeholder
 * head; callers append values through tail.
 */
package app.tasks;

import nodes.LinkedNode;

// "Name{value, value}": values are appended as nodes after the head.
public final class ToStringBuilder {
    final String className;
    final LinkedNode head = new LinkedNode(29, false);
    public Object tail = head;

    public ToStringBuilder(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(className).append('{');
        String sep = "";
        // The head itself is never printed. A null value on a node marked omitNull is skipped
        // along with its separator; e.g. 1, an omitted null and 2 give {1, 2}.
        for (LinkedNode n = head.next; n != null; n = n.next) {
            if (n.value == null && n.omitNull) continue;
            out.append(sep).append(n.value);
            sep = ", ";
        }
        return out.append('}').toString();
    }
}
