/*
 * Finds the matches one piece belongs to on a board that maps GridPoint2 cells to GameElement
 * values. It builds one line candidate from the piece's row and column runs, plus one for each
 * full 2x2 square around it, so a single piece can yield up to five overlapping candidates.
 * suppressOverlaps checks a candidate only against earlier list entries, so sorting with compareTo
 * first lets the bigger matches claim shared pieces.
 */
package rules;

import app.board2.GameElement;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The match rules: a match is a run of three or more pieces of one type in a row or a column (a
 * row and a column crossing at one piece join into one match), or a 2x2 square. Only pieces
 * whose isBlank() allows it take part. Bounds are half-open: minX to maxX-1, minY to maxY-1.
 */
public final class GameRulesEngine {

    /** One possible match; bigger matches sort first. */
    public static final class MatchCandidate implements Comparable<MatchCandidate> {
        public final List<GameElement> element;
        /**
         * Set by suppressOverlaps and never cleared here; suppressed candidates are skipped when
         * later ones are checked.
         */
        public boolean suppressed;

        public MatchCandidate(List<GameElement> element) {
            this.element = element;
        }

        @Override
        public int compareTo(MatchCandidate other) {
            // Larger lists come first. Comparing a 3-piece candidate with a 5-piece one gives 5 -
            // 3 = 2, which places the 3-piece after it.
            return other.element.size() - this.element.size();
        }
    }

    /** The matches that the piece takes part in where it stands, or an empty list. */
    public ArrayList findCandidates(Map board, GameElement el, int minX, int maxX, int minY, int maxY) {
        if (el == null) {
            return new ArrayList();
        }
        // Uses the piece's own position; findCandidatesAt can test a different cell.
        return findCandidatesAt(board, el, el.posX, el.posY, minX, maxX, minY, maxY);
    }

    /** As findCandidates, for the piece standing at (px, py) of the given board. */
    public ArrayList findCandidatesAt(Map board, GameElement el, int px, int py, int minX, int maxX, int minY, int maxY) {
        ArrayList result = new ArrayList();
        if (!el.isBlank()) {
            return result;
        }
        ArrayList<GameElement> row = collectRun(board, el, px, py, 1, 0, minX, maxX, minY, maxY);
        ArrayList<GameElement> column = collectRun(board, el, px, py, 0, 1, minX, maxX, minY, maxY);
        // The piece is added once, then each run only if it makes a line of three with it. For
        // example, row 2 and column 1 give 3 pieces, row 2 and column 2 give 5, and row 1 and
        // column 1 give none.
        ArrayList<GameElement> lines = new ArrayList<>();
        lines.add(el);
        if (row.size() >= 2) {
            lines.addAll(row);
        }
        if (column.size() >= 2) {
            lines.addAll(column);
        }
        if (lines.size() >= 3) {
            result.add(new MatchCandidate(lines));
        }
        // The four 2x2 squares that hold this piece
        for (int dx = -1; dx <= 0; dx++) {
            for (int dy = -1; dy <= 0; dy++) {
                ArrayList<GameElement> square = new ArrayList<>();
                for (int x = px + dx; x <= px + dx + 1; x++) {
                    for (int y = py + dy; y <= py + dy + 1; y++) {
                        GameElement other = matching(board, el, x, y, minX, maxX, minY, maxY);
                        if (other != null) {
                            square.add(other);
                        }
                    }
                }
                // Only a square whose four cells all match counts; a cell outside the bounds
                // leaves it short.
                if (square.size() == 4) {
                    result.add(new MatchCandidate(square));
                }
            }
        }
        return result;
    }

    /** Marks the candidate at index as suppressed when it shares a piece with a kept earlier one. */
    public void suppressOverlaps(List candidates, MatchCandidate candidate, int index) {
        // Only entries before index are compared, so the candidate at index 0 is never suppressed;
        // contains matches pieces by equals.
        for (int i = 0; i < index; i++) {
            MatchCandidate earlier = (MatchCandidate) candidates.get(i);
            if (earlier.suppressed) {
                continue;
            }
            for (GameElement piece : candidate.element) {
                if (earlier.element.contains(piece)) {
                    candidate.suppressed = true;
                    return;
                }
            }
        }
    }

    /** The matching pieces next to el in one direction and the opposite one, el left out. */
    private ArrayList<GameElement> collectRun(Map board, GameElement el, int px, int py, int stepX, int stepY,
                                              int minX, int maxX, int minY, int maxY) {
        ArrayList<GameElement> run = new ArrayList<>();
        // sign -1 and then +1 walks backwards and then forwards, starting next to (px, py), so
        // el's own cell is never included.
        for (int sign = -1; sign <= 1; sign += 2) {
            int x = px + sign * stepX;
            int y = py + sign * stepY;
            GameElement other;
            // Each walk stops at the first gap. In A A [A] B A, the row run is the two left
            // pieces, and the A beyond B is never reached.
            while ((other = matching(board, el, x, y, minX, maxX, minY, maxY)) != null) {
                run.add(other);
                x += sign * stepX;
                y += sign * stepY;
            }
        }
        return run;
    }

    private GameElement matching(Map board, GameElement el, int x, int y, int minX, int maxX, int minY, int maxY) {
        // Bounds are half-open: with minX 0 and maxX 8, x = 8 already lies outside.
        if (x < minX || x >= maxX || y < minY || y >= maxY) {
            return null;
        }
        // A fresh GridPoint2 works as the key because GridPoint2 compares by coordinates in equals
        // and hashCode.
        GameElement other = (GameElement) board.get(new GridPoint2(x, y));
        if (other == null || other.type != el.type || !other.isBlank()) {
            return null;
        }
        return other;
    }
}
