/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.daldemex.iov.findings;

class EmptyPlaceholder {
}
