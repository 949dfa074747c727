# Prints the out-of-build files that the ROOTs (paths under src/main/java) need, itself included: the files
# of build/left-out.txt reached through imports and same-package names. Used by closure-errors.sh.
import os, re, sys
exec(open(os.path.join(os.path.dirname(__file__), 'static.py')).read().split('out=set(')[0])
lo = set(l.strip() for l in open(os.environ['LO']) if l.strip())
def deps(f):
    r = []
    for i in imp.get(f, ('', []))[1]:
        parts = i.split('.'); o = None
        for k in range(len(parts), 0, -1):
            q = '.'.join(parts[:k])
            if q in decl: o = decl[q]; break
            if q in jar: o = 'jar'; break
        # a Java import of a Kotlin file's facade (FooKt) names the file Foo.kt
        if o is None and parts[-1].endswith('Kt'): o = '/'.join(parts[:-1] + [parts[-1][:-2] + '.kt'])
        if o not in (None, 'jar', 'GEN') and o in lo and o != f: r.append(o)
    return r
bypkg = {}
for f in lo:
    name = os.path.basename(f).rsplit('.', 1)[0]
    if '.' not in name: bypkg.setdefault(os.path.dirname(f), {})[name] = f
# top-level Kotlin functions (extensions included) of out-of-build files, by folder: same-package callers
# name them without an import
funs = {}
for f in lo:
    if f.endswith('.kt'):
        try: ksrc = open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read()
        except OSError: continue
        for n in re.findall(r'^(?:[a-z]+ )*fun\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)\s*\(', ksrc, re.M):
            funs.setdefault(os.path.dirname(f), {})[n] = f
        # and the other top-level classes of the file (Foo.kt may declare Bar)
        for n in re.findall(r'^(?:[a-z]+ )*(?:class|interface|object|typealias)\s+(\w+)', ksrc, re.M):
            bypkg.setdefault(os.path.dirname(f), {}).setdefault(n, f)
def samepkg(f):
    m = dict(bypkg.get(os.path.dirname(f), {}))
    m.update(funs.get(os.path.dirname(f), {}))
    if not m: return []
    try: src = open(os.path.join(ROOT, f), encoding='utf-8', errors='replace').read()
    except OSError: return []
    src = re.sub(r'/\*.*?\*/|//[^\n]*|"(?:\\.|[^"\\\n])*"', '', src, flags=re.S)
    imported = set(re.findall(r'^import\s+(?:static\s+)?[\w.]*\.(\w+)\s*;?\s*$', src, re.M))
    # class names in lower case too (a_2): those of the folder's out files
    words = (set(re.findall(r'\b[A-Z][A-Za-z0-9_]*\b', src)) | (set(re.findall(r'\b[a-z]\w*\b', src)) & bypkg.get(os.path.dirname(f), {}).keys())
             | (set(re.findall(r'\b([a-z]\w*)\s*\(', src)) if f.endswith('.kt') else set())) - imported
    return [m[w] for w in words if w in m and m[w] != f]
seen = set(); st = [f for f in sys.argv[1:] if os.path.exists(os.path.join(ROOT, f))]  # kotlinc stops at a missing file
while st:
    f = st.pop()
    if f in seen: continue
    seen.add(f); st += deps(f) + samepkg(f)
print('\n'.join(sorted(seen)))
