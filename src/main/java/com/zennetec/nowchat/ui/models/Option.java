package com.zennetec.nowchat.ui.models;

import java.util.Objects;

/** A choice offered or made in the chat: what the user sees and the value sent back. */
public class Option<T> {
  private final String label;
  private final T value;

  public Option(String label, T value) {
    this.label = label;
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Option)) {
      return false;
    }
    Option<?> other = (Option<?>) o;
    return Objects.equals(label, other.label) && Objects.equals(value, other.value);
  }

  @Override
  public int hashCode() {
    return Objects.hash(label, value);
  }
}
