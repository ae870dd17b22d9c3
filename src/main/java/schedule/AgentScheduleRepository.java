package schedule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the signed-in agent's schedules in memory, by schedule id; cleared at logout. */
public class AgentScheduleRepository {
    private final Map<String, Object> schedules = new ConcurrentHashMap<>();

    public void clear() {
        schedules.clear();
    }
}
