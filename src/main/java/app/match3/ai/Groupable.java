/*
 * Contract for a type that exposes a list of game elements as its members.
 */
package app.match3.ai;

import app.board2.GameElement;

import java.util.List;

public interface Groupable {
    List<GameElement> getMembers();
}
